/*
 * Receives emergency-broadcast data packages as tar files, turns EBM and EBI messages into
 * scheduled Broadcast records, and reports platform, adapter, terminal and broadcast state upward
 * as EBD packages posted over HTTP. receive saves each tar, dispatches it by EBD type and always
 * writes an EBDResponse tar back to the caller. EBI packages are first held in ebilist until a
 * background monitor thread sees them audited and inside their broadcast window. A heartbeat timer
 * started in afterPropertiesSet sends ConnectionCheck packets, and destroy stops it and reports
 * shutdown. All outbound traffic goes through upload and sendTar, which write the package to disk,
 * post it (with an access token when one is configured) and record the result as a SendTar.
 */
package com.bravalio.ebwp.linkage;

import com.alibaba.fastjson.JSONObject;
import com.bravalio.MessageHandler;
import com.bravalio.broadcast.BroadcastException;
import com.bravalio.broadcast.Scheduler;
import com.bravalio.broadcast.dao.BroadcastDao;
import com.bravalio.broadcast.model.Broadcast;
import com.bravalio.broadcast.model.Content;
import com.bravalio.ebwp.FileManager;
import com.bravalio.gdj083.EBTarInputStream;
import com.bravalio.gdj083.EBTarOutputStream;
import com.bravalio.gdj083.InvalidEBDResponse;
import com.bravalio.gdj083.Processor;
import com.bravalio.gdj083.TYPE;
import com.bravalio.gdj083.model.Attachment;
import com.bravalio.gdj083.model.ConnectionCheck;
import com.bravalio.gdj083.model.EBContent;
import com.bravalio.gdj083.model.EBD;
import com.bravalio.gdj083.model.EBDNotify;
import com.bravalio.gdj083.model.EBDResponse;
import com.bravalio.gdj083.model.EBI;
import com.bravalio.gdj083.model.EBM;
import com.bravalio.gdj083.model.EBMBrdLog;
import com.bravalio.gdj083.model.EBMID;
import com.bravalio.gdj083.model.EBMStateRequest;
import com.bravalio.gdj083.model.EBMStateResponse;
import com.bravalio.gdj083.model.EBRASInfo;
import com.bravalio.gdj083.model.EBRASState;
import com.bravalio.gdj083.model.EBRDTInfo;
import com.bravalio.gdj083.model.EBRDTState;
import com.bravalio.gdj083.model.EBRID;
import com.bravalio.gdj083.model.EBRPSInfo;
import com.bravalio.gdj083.model.EBRPSState;
import com.bravalio.gdj083.model.MsgBasicInfo;
import com.bravalio.gdj083.model.MsgContent;
import com.bravalio.gdj083.model.OMDRequest;
import com.bravalio.gdj083.model.Params;
import com.bravalio.gdj083.model.ResBrdInfo;
import com.bravalio.gdj083.model.SRC;
import com.bravalio.linkage.dao.ReceiveTarDao;
import com.bravalio.linkage.dao.SendTarDao;
import com.bravalio.linkage.model.EBDType;
import com.bravalio.linkage.model.ReceiveTar;
import com.bravalio.linkage.model.SendTar;
import com.bravalio.media.model.Encode;
import com.bravalio.media.model.MediaContent;
import com.bravalio.media.model.MediaType;
import com.bravalio.resource.dao.ResourceDao;
import com.bravalio.resource.model.Resource;
import com.bravalio.resource.model.Subcategory;
import com.bravalio.utils.RegionUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Spring bean whose afterPropertiesSet must run before receive or any fire callback, because
 * localSRC and localResource are set there and most reports dereference them.
 */
public class LowerProcessor extends Processor
		implements MessageHandler, InitializingBean, DisposableBean {
	private final static Logger logger = LoggerFactory.getLogger(LowerProcessor.class);
	/**
	 * Read once, when afterPropertiesSet schedules the heartbeat, so setHeartbeatPeriod only
	 * affects timers scheduled after the call; the default of 20000 ms gives one ConnectionCheck
	 * every 20 seconds.
	 */
	private static int heartbeatPeriod = 20000; // 心跳间隔 默认20秒
	@Autowired
	private FileManager m_FileManager;
	@Autowired
	private ReceiveTarDao m_ReceiveTarDao;
	@Autowired
	private ResourceDao m_ResourceDao;
	@Autowired
	private Scheduler m_Scheduler;
	@Autowired
	private SendTarDao m_SendTarDao;
	@Autowired
	private BroadcastDao m_BroadcastDao;
	@Autowired
	private ReceiveMsgHandler handler;
	/**
	 * IDs of EBM and EBI messages whose start time is at least a second away and which sit on a
	 * Timer; each is added after scheduling and removed when its timer fires, so
	 * processStateRequest can answer "waiting" before any Broadcast exists.
	 */
	private Set<String> waitMessages = new HashSet<>(); // 等待队列，等待播放的消息id
	/**
	 * Set in afterPropertiesSet from getSelf and replaced by reportResoureInfo when the self
	 * resource is reported; its code is the reporter id in every state item.
	 */
	private Resource localResource = null;
	/**
	 * Looked up once at startup by a fixed id. When it is null, upload(EBD) sends nothing and most
	 * reports return early, so the processor only talks to the front end at fontUrl.
	 */
	private Resource superiorPlatform = null; //上级平台
	/**
	 * Source block stamped on every outgoing EBD, built from the local resource's code and its
	 * attribute 35.
	 */
	private SRC localSRC; 
	public SRC getLocalSRC() {
		return localSRC;
	}
	
	/**
	 * fontUrl: 前置端地址
	 */
	private String fontUrl = "http://192.168.0.222:8080/front/ebi.do"; 
    public void setFontUrl(String fontUrl) {
    	this.fontUrl = fontUrl;
		}
	public String getFontUrl() {
			return fontUrl;
			}
	/**
	 * Counts heartbeat ticks that finished without an exception. While it is still zero, a tick
	 * first reports resource info and power-on state, so a failing first tick repeats those
	 * reports on the next one.
	 */
	private long heartbeatCounter = 0;
	private Timer heartbeatTimer = null;
	private Thread monitor = null;

	/**
	 * Startup needs a superior platform or a front-end URL. With neither it returns before
	 * creating the timer or the monitor thread, and destroy detects this through the null
	 * heartbeatTimer.
	 */
	public void afterPropertiesSet() throws Exception {

		superiorPlatform = m_ResourceDao.findByID("000000000002");
		if (superiorPlatform == null) {
			if (StringUtils.isEmpty(fontUrl)) {
				return;
			}
		}

		// getSelf must return a resource here, since its code and attribute 35 build localSRC
		// right away.
		localResource = m_ResourceDao.getSelf();
		
		localSRC = new SRC(localResource.getCode(), localResource.getAttribute(35));
		heartbeatTimer = new Timer();
		// The first tick runs after 1000 ms, then every heartbeatPeriod ms. On the first
		// successful pass, the 2 s and 5 s sleeps space out the info report, the power-on state
		// report (code 1) and the first ConnectionCheck. Exceptions are swallowed so that a failed
		// tick does not end the Timer thread.
		heartbeatTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					if (heartbeatCounter == 0) {
						reportResoureInfo(null, localResource);
						Thread.sleep(2000);
						reportRPSState(null, localResource.getCode(), 1, "开机");
						Thread.sleep(5000);
					}
					upload(new EBD(localSRC, new ConnectionCheck(DATE_FORMAT.format(new Date()))));
					heartbeatCounter++;
				} catch (Exception e) {
				}
			}
		}, 1000, heartbeatPeriod);
		// Polls once a second for EBIs in ebilist whose ReceiveTar is marked AUDITED and whose
		// publish window contains the current time, then plays them from the tar saved on disk.
		// Because of the break, at most one EBI starts per pass; the rest wait for the next
		// second. ebilist is a CopyOnWriteArrayList, so removing an entry during the for-each does
		// not throw.
		monitor = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					System.out.println("监测审核线程启动 ");
					while (true) {
						// recvtarlist only gates the scan: a null result skips the pass, and its
						// contents are not read.
						recvtarlist = m_ReceiveTarDao.findByEbdType(EBDType.EBI);
						if (recvtarlist != null) {
							if (ebilist != null) {
								for (EBI ebi : ebilist) {
									try {
										Optional<ReceiveTar> rec = m_ReceiveTarDao.findById(ebi.getebiid());
										if (rec != null) {
											if (rec.isPresent()&&rec.get().getStatus()==ReceiveTar.Status.AUDITED) {
												// Example: a window of 10:00:00 to 10:30:00 checked
												// at 10:05 plays now. Checked at 09:59 it stays
												// listed, and after 10:30 it also stays listed,
												// because only parse or I/O failures remove an entry
												// here.
												Date startDate = DATE_FORMAT.parse(ebi.getPublishStrategy().getBoradcastDateTime());
												Date endDate =DATE_FORMAT.parse( ebi.getPublishStrategy().getOverDateTime());
												Date now=new Date();
												if(startDate.before(now)&&endDate.after(now)) {
													System.out.println("通过审核 进入播放流程  EBIID:"+rec.get().getId());
													executeBroadcast(ebi);
													ebilist.remove(ebi);
													break;
												}
											}
										}
									} catch (ParseException | InvalidEBDResponse | IOException e) {
										// 无法播发的EBI移出待播列表，监测继续
										e.printStackTrace();
										// Removing the entry on failure keeps a broken EBI from
										// being retried every second.
										ebilist.remove(ebi);
									}
								}
							}
						}
						Thread.sleep(1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		monitor.start();

	}

	/**
	 * Nothing to stop when startup returned early. Otherwise the heartbeat timer is cancelled, the
	 * monitor is interrupted and a shutdown state (code 2) is reported to the superior platform.
	 */
	public void destroy() throws Exception {
		if (heartbeatTimer == null) {
			return;
		}
		heartbeatTimer.cancel();
		monitor.interrupt();
		reportRPSState(null, localResource.getCode(), 2, "关机");
	}
	
	public LowerProcessor() {

	}

	/**
	 * Handles one incoming tar: saves it, parses it and dispatches it by type. In finally it
	 * always writes an EBD wrapping an EBDResponse to output, addressed to the sender's EBRID and
	 * referencing its EBDID. The result code is 1 when processing returns normally, 5 on I/O
	 * failure, or whatever code an InvalidEBDResponse carries.
	 */
	@Override
	public void receive(String filename, InputStream input, OutputStream output) {

		/* 接收、保存EBD tar,并处理 */
		EBDResponse ebdResponse = null;
		EBTarInputStream requestIS = null;
		String destEbrId = "";
		String relatedEbdId = "";

		try {
			// The name is expected as a 5-character prefix, the id and a 4-character extension:
			// "EBDT_123.tar" becomes "123.tar" and then "123", matching the EBDT_%s.tar names that
			// sendTar writes.
			String ebdFile = filename.substring(5);
			String EBDID = ebdFile.substring(0, ebdFile.length() - 4);			
			// Saved before parsing so that executeBroadcast(EBI) can later reopen EBDT_<EBIID>.tar
			// from this store on the monitor thread.
			m_FileManager.save(input, MediaType.TAR, filename);
			requestIS = new EBTarInputStream(m_FileManager.getFile(MediaType.TAR, filename));
			if (TYPE.EBD.equals(requestIS.getType())) {
				EBD pack = (EBD) requestIS.getContent();
				destEbrId = pack.getSRC().getEBRID();
				relatedEbdId = pack.getEBDID();
				
				ReceiveTar tar = new ReceiveTar(EBDID, "EBD");
				// EBDType.valueOf throws IllegalArgumentException for a type name that is not in
				// the enum.
				tar.setEbdType(EBDType.valueOf(pack.getEBDType()));
				
				// The info and state types are ones this platform only sends upward, so processOMD
				// rejects them with an InvalidEBDResponse; EBMBrdLog is accepted and ignored.
				switch (tar.getEbdType()) {
				case EBM:
					processEBM(pack, requestIS);
					break;
				case EBMStateRequest:
					processStateRequest(pack);
					break;
				case OMDRequest:
					processOMDRequest(pack);
					break;
				case EBRPSInfo:
					processOMD(pack);
					break;
				case EBRSTInfo:
					processOMD(pack);
					break;
				case EBRASInfo:
					processOMD(pack);
					break;
				case EBRDTInfo:
					processOMD(pack);
					break;
				case EBRBSInfo:
					processOMD(pack);
					break;
				case EBRPSState:
					processOMD(pack);
					break;
				case EBRASState:
					processOMD(pack);
					break;
				case EBRBSState:
					processOMD(pack);
					break;
				case EBRDTState:
					processOMD(pack);
					break;
				case EBMBrdLog:
					processEBMBrdLog(pack);
					break;
				}
				// The ReceiveTar row is saved only after dispatch returns normally; if a handler
				// throws, the package is answered but not recorded.
				m_ReceiveTarDao.save(tar);

			} else {
				
				// Content that is not an EBD is treated as an EBI. The first time an id arrives,
				// it is recorded and queued for audit. A repeat of an already recorded id goes
				// straight to processEBI, which closes the matching broadcast for status 3 and
				// otherwise plays the EBI only if it is audited.
				try {
					ReceiveTar tar = new ReceiveTar(EBDID, "EBI");
					tar.setEbdType(EBDType.EBI);
					if(m_ReceiveTarDao.findById(EBDID).isPresent()) {
						processEBI((EBI) requestIS.getContent(), requestIS);

					}else {
						m_ReceiveTarDao.save(tar);
						System.out.println("保存 tar_EBI:"+EBDID);
						ebilist.add((EBI) requestIS.getContent());
						System.out.println("添加待审核EBI:"+EBDID);

					}
					
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				

			}
			// Reached by both branches, so an EBI queued for audit is acknowledged with 1 even
			// though it has not played yet.
			ebdResponse = new EBDResponse(1, "OK");
		} catch (InvalidEBDResponse e) {
			ebdResponse = e.getEBDResponse();
		} catch (IOException e) {
			ebdResponse = new EBDResponse(5, "处理文件失败");
		} finally {
			try {
				// When the tar could not be opened there is no parsed type, so the handler is told
				// OTHER with the file name instead of an EBDID.
				if (requestIS == null) {
					handler.notify(EBDType.OTHER, filename, ebdResponse);
				} else {
					if (handler != null && requestIS.getContent() instanceof EBD) {
						EBD pack = (EBD) requestIS.getContent();
						handler.notify(EBDType.valueOf(pack.getEBDType()), pack.getEBDID(), ebdResponse);
					}
				}
				// The reply is written even on failure; destEbrId and relatedEbdId stay empty
				// strings if the package was never parsed.
				EBTarOutputStream responseOS = new EBTarOutputStream(
						new EBD(localSRC, destEbrId, relatedEbdId, ebdResponse), output);
				IOUtils.closeQuietly(responseOS);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Called when a scheduled broadcast starts, and only reports broadcasts carrying an extendId,
	 * which executeBroadcast sets to the EBMID or EBIID. The front end gets EBDResponse code 4
	 * with "<extendId>;" followed by a status text. The superior platform, when present, gets an
	 * EBM state of 2.
	 */
	public void fireBroadcastStart(Broadcast brd) {

		if (brd.getExtendId() == null) {
			return;
		}
		if (superiorPlatform == null && StringUtils.isEmpty(fontUrl)) {
			return;
		}
		// A missing end time is reported as the current time, so the state item never has an empty
		// end field.
		String endTime;
		if (brd.getEndTime() != null) {
			endTime = DATE_FORMAT.format(brd.getEndTime());
		} else {
			endTime = DATE_FORMAT.format(new Date());

		}

		// Media location reported upward: the streaming URL wins over the stored audio value, and
		// fixed placeholder texts are sent when there is no audio file or no audio content.
		Content audio = brd.getContent(MediaType.AUDIO);
		String fileURL;
		if (audio != null) {
			if (brd.getStreamingUrl() != null) {
				fileURL = brd.getStreamingUrl();
			} else if (audio.getValue() != null) {
				fileURL = audio.getValue();

			} else {
				fileURL = "无文件";
			}

		} else {
			fileURL = "无该媒体文件";

		}
		
		/* 提供前置端 播放反馈 */
		upload(new EBD(getLocalSRC(), new EBDResponse(4, brd.getExtendId() + ";" + "正在播放")), fontUrl);
		/* 提供上级平台反馈 */
		if (superiorPlatform != null) {
			responseEBMState(brd.getExtendId() == null ? brd.getId() : brd.getExtendId(), superiorPlatform.getCode(), null,
					2, "播发中", DATE_FORMAT.format(brd.getCreateTime()), brd.getBeginTime() == null ? "" : DATE_FORMAT.format(brd.getBeginTime()), endTime,
					fileURL);
		}
	}

	/**
	 * Called when a broadcast ends, and maps its status to two code sets. The superior platform
	 * gets NEW 1, PLAYING 2, PLAYED 3 and FAILURE 4. The front end gets NEW 3, PLAYING 4 and
	 * PLAYED 5, and nothing for FAILURE, since ebicode stays 0. The Throwable is not read.
	 */
	public void fireBroadcastTerminate(Broadcast brd, Throwable e) {

		if (brd.getExtendId() == null) {
			return;
		}
		if (superiorPlatform == null && StringUtils.isEmpty(fontUrl)) {
			return;
		}
		int code = 0;
		String desc = "";
		int ebicode = 0;
		switch (brd.getStatus()) {
		case NEW:
			code = 1;
			ebicode = 3;
			desc = "等待播发";
			break;
		case PLAYING:
			code = 2;
			ebicode = 4;
			desc = "播发中";
			break;
		case PLAYED:
			code = 3;
			ebicode = 5;
			desc = "播发成功";
			break;
		case FAILURE:
			code = 4;
			desc = "播发失败";
			break;
		}
		/* 提供前置端 播放反馈 */
		if (ebicode != 0) {
			upload(new EBD(getLocalSRC(), new EBDResponse(ebicode, brd.getExtendId() + ";" + desc)), fontUrl);
		}
		String endTime;
		if (brd.getEndTime() != null) {
			endTime = DATE_FORMAT.format(brd.getEndTime());
		} else {
			endTime = DATE_FORMAT.format(new Date());

		}

		Content audio = brd.getContent(MediaType.AUDIO);
		String fileURL;
		if (audio != null) {
			if (brd.getStreamingUrl() != null) {
				fileURL = brd.getStreamingUrl();
			} else if (audio.getValue() != null) {
				fileURL = audio.getValue();

			} else {
				fileURL = "无文件";
			}

		} else {
			fileURL = "无该媒体文件";

		}
		if (superiorPlatform != null) {
			responseEBMState(brd.getExtendId() == null ? brd.getId() : brd.getExtendId(), superiorPlatform.getCode(),
					null, code, desc, DATE_FORMAT.format(brd.getCreateTime()), brd.getBeginTime() == null ? "" : DATE_FORMAT.format(brd.getBeginTime()),
					endTime, fileURL);
		}
	}

	/**
	 * Both resource callbacks do nothing without a superior platform.
	 */
	public void fireResourceChange(Resource resource) {

		if (superiorPlatform == null) {
			return;
		}
		reportResoureInfo(null, resource);
	}

	public void fireResourceStatus(Resource resource) {

		if (superiorPlatform == null) {
			return;
		}
		reportResoureState(resource);
	}

	/**
	 * Public so the heartbeat can send the self report on its first tick. relatedEbdId is null for
	 * unsolicited reports and is the request's EBDID when answering an OMDRequest. Only ADAPTER,
	 * RECEIVING_TERMINAL and SYSTEM resources produce a report; other subcategories send nothing.
	 */
	public void reportResoureInfo(String relatedEbdId, Resource resource) {

		if (superiorPlatform == null) {
			return;
		}
		// For the resource with this fixed id, localResource and localSRC are rebuilt before the
		// report, so every later packet carries the updated code and attribute 35.
		if ("000000000001".equals(resource.getId())) {
			localResource = resource;
			localSRC = new SRC(localResource.getCode(), localResource.getAttribute(35));

		}
		Object content = null;
		switch (resource.getSubcategory()) {
		case ADAPTER:
			content = generateAsInfo(null, resource);
			break;
		case RECEIVING_TERMINAL:
			content = generateDtInfo(null,Arrays.asList(new Resource[] {resource}));
			break;
		case SYSTEM:
			content = generatePsInfo(null, resource);
			break;
		default:
			break;
		}

		// content stays null for unhandled subcategories, and then nothing is uploaded.
		if (superiorPlatform != null && content != null) {
			upload(new EBD(localSRC, superiorPlatform.getCode(), relatedEbdId, content));
		}
	}

	/**
	 * Sends a state report per subcategory; the SYSTEM state is derived from whether the scheduler
	 * holds any broadcasts.
	 */
	private void reportResoureState(Resource resource) {

		switch (resource.getSubcategory()) {
		case ADAPTER:
			reportRASState(null, resource);
			break;
		case RECEIVING_TERMINAL:
			reportRDTState(null, Arrays.asList(new Resource[] {resource}));
			break;
		case SYSTEM:
			reportRPSState(null, resource.getCode());
			break;
		default:
			break;
		}
	}

	/**
	 * A msgType of 2 cancels: every scheduled broadcast with this EBMID is closed and state 5 is
	 * reported. Any other type is scheduled. Parse errors become result 2, broadcast and I/O
	 * errors become result 5, and an expired message gets state 0 upward before result 5 is thrown
	 * back to receive.
	 */
	private void processEBM(EBD ebd, EBTarInputStream is) throws InvalidEBDResponse {

		EBM ebm = (EBM) ebd.getContent();
		MsgBasicInfo basicInfo = ebm.getMsgBasicInfo();

		/* 判断消息状态,终止消息直接停止播发 */
		if (basicInfo.getMsgType().equals(2)) {
			Iterator<Broadcast> it = m_Scheduler.getBroadcasts().values().iterator();
			while (it.hasNext()) {
				Broadcast bcd = it.next();
				if (ebm.getEBMID().equals(bcd.getExtendId())) {
					m_Scheduler.close(bcd.getId());
				}
			}
			responseEBMState(ebm.getEBMID(), ebd.getSRC().getEBRID(), ebd.getEBDID(), 5, "取消播发");
		} else {
			try {
				Date startDate = DATE_FORMAT.parse(ebm.getMsgBasicInfo().getStartTime());
				Date endDate = null;
				try {
					endDate = DATE_FORMAT.parse(ebm.getMsgBasicInfo().getEndTime());
				} catch (Exception ex) {
					endDate = new Date(startDate.getTime() + 36000);
				}
				if (endDate.getTime() < System.currentTimeMillis()) {
					responseEBMState(ebm.getEBMID(), ebd.getSRC().getEBRID(), ebd.getEBDID(), 0, "消息已过期");
					throw new InvalidEBDResponse(5, "广播消息已过期");
				}

				// Example: a start 500 ms from now, or one already past, gives a delay below 1000,
				// so the broadcast is added immediately. A start 30 s away gives a one-shot Timer
				// with a 30000 ms delay, and a "waiting" state (code 1) is reported at once.
				long delay = startDate.getTime() - System.currentTimeMillis();

				if (delay < 1000) {
					executeBroadcast(ebm, is);
				} else {
					// Each delayed message gets its own Timer thread. Errors raised when it fires
					// can no longer reach receive, so they are sent as an EBDNotify to the
					// original sender, referencing the original EBDID.
					new Timer().schedule(new TimerTask() {

						public void run() {

							try {
								waitMessages.remove(ebm.getEBMID());
								executeBroadcast(ebm, is);
							} catch (InvalidEBDResponse e) {
								upload(new EBD(localSRC, ebd.getSRC().getEBRID(), ebd.getEBDID(),
										new EBDNotify(e.getResultCode(), e.getResultDesc())));
							} catch (ParseException e) {
								upload(new EBD(localSRC, ebd.getSRC().getEBRID(), ebd.getEBDID(),
										new EBDNotify(2, "日期格式错误")));
							} catch (BroadcastException | IOException e) {
								upload(new EBD(localSRC, ebd.getSRC().getEBRID(), ebd.getEBDID(),
										new EBDNotify(5, e.getMessage())));
							}
						}
					}, delay);
					// Added after scheduling; the timer removes the id as its first step, so the
					// id is listed only while the broadcast is pending.
					waitMessages.add(ebm.getEBMID());
					responseEBMState(ebm.getEBMID(), ebd.getSRC().getEBRID(), ebd.getEBDID(), 1, "等待播发");
				}
			} catch (ParseException e) {
				throw new InvalidEBDResponse(2, "日期格式不正确");
			} catch (BroadcastException | IOException e) {
				throw new InvalidEBDResponse(5, e.getMessage());
			}

		}
	}

	/**
	 * 处理状态请求，直接回复状态
	 * 
	 * @param ebd
	 * @throws InvalidEBDResponse
	 */
	private void processStateRequest(EBD ebd) throws InvalidEBDResponse {

		// Looks in three places, in order: the pending set, then live scheduler entries (always
		// reported as code 2), then the first stored broadcast with this extendId, whose status
		// maps to 1–4. An empty id gives result 2, and an id found nowhere gives result 5.
		EBMStateRequest request = (EBMStateRequest) ebd.getContent();
		String ebmid = request.getEbm().getEbmid();
		if (ebmid == null || ebmid.isEmpty()) {
			throw new InvalidEBDResponse(2, "EBMID不能为空");
		}
		if (waitMessages.contains(ebmid)) {
			responseEBMState(ebmid, ebd.getSRC().getEBRID(), ebd.getEBDID(), 1, "等待播发");
			return;
		}
		Broadcast brd = null;
		int code = 0;
		String desc = "未处理";
		// A match in the live scheduler wins over the database, whatever the stored status.
		for (Broadcast b : m_Scheduler.getBroadcasts().values()) {
			if (ebmid.equals(b.getExtendId())) {
				brd = b;
				code = 2;
				desc = "播发中";
				break;
			}
		}

		if (brd == null) {
			List<Broadcast> broadcasts = m_BroadcastDao.findByExtendId(ebmid);
			if (broadcasts.isEmpty()) {
				throw new InvalidEBDResponse(5, "没有EBMID(" + ebmid + ")的广播信息");
			}

			brd = broadcasts.get(0);
			switch (brd.getStatus()) {
			case NEW:
				code = 1;
				desc = "等待播发";
				break;
			case PLAYING:
				code = 2;
				desc = "播发中";
				break;
			case PLAYED:
				code = 3;
				desc = "播发成功";
				break;
			case FAILURE:
				code = 4;
				desc = "播发失败";
				break;
			}
		}
		String endTime;
		if (brd.getEndTime() != null) {
			endTime = DATE_FORMAT.format(brd.getEndTime());
		} else {
			endTime = DATE_FORMAT.format(new Date());

		}

		Content audio = brd.getContent(MediaType.AUDIO);
		String fileURL;
		if (audio != null) {
			if (brd.getStreamingUrl() != null) {
				fileURL = brd.getStreamingUrl();
			} else if (audio.getValue() != null) {
				fileURL = audio.getValue();

			} else {
				fileURL = "无文件";
			}

		} else {
			fileURL = "无该媒体文件";

		}
		responseEBMState(ebmid, ebd.getSRC().getEBRID(), ebd.getEBDID(), code, desc,
				DATE_FORMAT.format(brd.getCreateTime()), brd.getBeginTime() == null ? "" : DATE_FORMAT.format(brd.getBeginTime()), endTime, fileURL);
	}

	/**
	 * Answers an operation-data request with a report addressed to the superior platform and
	 * related to the request's EBDID. Adapter requests report only the first adapter found.
	 * Terminal requests send all terminals in one EBRDTInfo carrying the request's Params. ST and
	 * BS types are acknowledged without a report, and an unknown type yields result 5.
	 */
	private void processOMDRequest(EBD ebd) throws InvalidEBDResponse {

		OMDRequest request = (OMDRequest) ebd.getContent();
		switch (EBDType.valueOf(request.getOMDType())) {
		case EBRPSInfo:
			reportResoureInfo(ebd.getEBDID(), localResource);
			break;
		case EBRASInfo:
			Collection<Resource> adp = m_ResourceDao.findBySubcategory(Subcategory.ADAPTER);
			if (!adp.isEmpty()) {
				reportResoureInfo(ebd.getEBDID(), adp.iterator().next());
			}
			break;
		case EBRDTInfo:
			Collection<Resource> terms = m_ResourceDao.findBySubcategory(Subcategory.RECEIVING_TERMINAL);
			if (!terms.isEmpty()) {
				upload(new EBD(localSRC, superiorPlatform.getCode(), ebd.getEBDID(),generateDtInfo(request,terms)));
			}
			break;
		case EBRSTInfo:
			//不处理
			break;
		case EBRBSInfo:
			//不上报信息
			break;
		case EBRPSState:
			reportRPSState(ebd.getEBDID(), localResource.getCode());
			break;
		case EBRASState:
			Collection<Resource> adp1 = m_ResourceDao.findBySubcategory(Subcategory.ADAPTER);
			if (!adp1.isEmpty()) {
				reportRASState(ebd.getEBDID(), adp1.iterator().next());
			}
			break;
		case EBRBSState:
			//不上报状态
			break;
		case EBRDTState:
			Collection<Resource> terms1 = m_ResourceDao.findBySubcategory(Subcategory.RECEIVING_TERMINAL);
			if (!terms1.isEmpty()) {
				reportRDTState(ebd.getEBDID(), terms1);
			}
			break;
		case EBMBrdLog:
			// Report window for the broadcast log. Example: if both times are unparsable, begin is
			// now minus 1 day, and because the same Calendar is moved again, end is now plus 1
			// day. If only the end fails, cal is still at now, so end is now plus 2 days.
			Date begin=null;
			Date end=null;
			Params param=request.getParams();
			try {
				begin=DATE_FORMAT.parse(param.getRptStartTime());
				end=DATE_FORMAT.parse(param.getRptEndTime());
			} catch (Exception e) {
				
				Calendar cal=Calendar.getInstance();
				if(begin==null) {
					cal.add(Calendar.DAY_OF_MONTH, -1);
					begin=cal.getTime();	
				}
				if(end==null) {
					cal.add(Calendar.DAY_OF_MONTH, 2);
					end=cal.getTime();	
				}
			}
			reportEBMBrdLog(request, ebd.getEBDID(),begin,end);
			break;
		default:
			throw new InvalidEBDResponse(5, "未定义运维数据类型");
		}
	}

	/**
	 * Info and state packages arriving from others are answered with this exception (code 1), so
	 * receive replies with that code and message instead of "OK".
	 */
	private void processOMD(EBD ebd) throws InvalidEBDResponse {
		throw new InvalidEBDResponse(1, "县级平台不会接收运维数据，只需上报运维数据");
	}

	/**
	 * EBMBrdLog packages are acknowledged without any processing.
	 */
	private void processEBMBrdLog(EBD ebd) {
	}
    /**
     * Result of the latest monitor query; only whether it is null is used.
     */
    private List<ReceiveTar> recvtarlist=null;
    /**
     * EBIs waiting for audit. It is copy-on-write so the monitor thread can iterate while receive
     * adds entries and processEBI removes them.
     */
    private List<EBI> ebilist=new CopyOnWriteArrayList<>();
    /**
     * Used by reportEBMBrdLog to pad region codes back to 12 characters.
     */
    private static final String ZERO_MASK = "000000000000";
	/**
	 * Invoked for an EBI id that is already recorded. Status 3 stops the first scheduled broadcast
	 * whose extendId equals the EBIID. Other statuses go on only when the stored ReceiveTar is
	 * AUDITED, and ebilist.remove is then called with the EBI.
	 */
	private void processEBI(EBI ebi, EBTarInputStream is) throws InvalidEBDResponse, ParseException, IOException {
		logger.debug("进入  processEBI()");
		if (ebi.getEBMainInfo().getInfoStatus().intValue() == 3) {
			Iterator<Broadcast> it = m_Scheduler.getBroadcasts().values().iterator();

			Broadcast tmp = null;
			while (it.hasNext()) {
				tmp = it.next();
				if (tmp.getExtendId() != null && tmp.getExtendId().equals(ebi.getebiid())) {
					logger.debug(" 关闭广播 " + ebi.getebiid());
					m_Scheduler.close(tmp.getId());
					break;
				}
			}

		} else {
			if(m_ReceiveTarDao.findById(ebi.getebiid()) !=  null) {
				// getOne loads the row by id. Its status must already be AUDITED, which nothing in
				// this class sets, before playback goes ahead.
				ReceiveTar one = m_ReceiveTarDao.getOne(ebi.getebiid());
         		if (one.getStatus() == ReceiveTar.Status.AUDITED) {
					processEBIopen(ebi, is);
					ebilist.remove(ebi);
				}
	
			}

		}

	}

	/**
	 * Follows the same timing rule as processEBM: an expired EBI gives result 5, a start less than
	 * 1000 ms away plays now, and a later start uses a one-shot Timer with the id held in
	 * waitMessages meanwhile. Unlike the EBM path, no "waiting" state is reported. Failures at
	 * fire time go to the sender code as an EBDNotify related to the EBIID.
	 */
	private void processEBIopen(EBI ebi, EBTarInputStream is) throws InvalidEBDResponse {
		try {
			Date startDate = DATE_FORMAT.parse(ebi.getPublishStrategy().getBoradcastDateTime());
			Date endDate = DATE_FORMAT.parse(ebi.getPublishStrategy().getOverDateTime());
			if (endDate.getTime() < System.currentTimeMillis()) {
				throw new InvalidEBDResponse(5, "广播消息已过期");
			}
			long delay = startDate.getTime() - System.currentTimeMillis();

			if (delay < 1000) {
				executeBroadcast(ebi, is);
			} else {
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						try {
							waitMessages.remove(ebi.getebiid());
							executeBroadcast(ebi, is);
						} catch (InvalidEBDResponse e) {
							upload(new EBD(localSRC, ebi.getEBMainInfo().getSenderCode(), ebi.getebiid(),
									new EBDNotify(e.getResultCode(), e.getResultDesc())));
						} catch (ParseException e) {
							upload(new EBD(localSRC, ebi.getEBMainInfo().getSenderCode(), ebi.getebiid(),
									new EBDNotify(2, "日期格式错误")));
						} catch (IOException e) {
							upload(new EBD(localSRC, ebi.getEBMainInfo().getSenderCode(), ebi.getebiid(),
									new EBDNotify(5, e.getMessage())));
						}
					}
				}, delay);
				waitMessages.add(ebi.getebiid());
			}
		} catch (ParseException e) {
			throw new InvalidEBDResponse(2, "日期格式不正确");
		} catch (IOException e) {
			throw new InvalidEBDResponse(5, e.getMessage());
		}
	}

	/**
	 * Used by the monitor thread, which holds only the parsed EBI, so the attachments are read
	 * again from the tar that receive saved as EBDT_<EBIID>.tar.
	 */
	private void executeBroadcast(EBI ebi) throws InvalidEBDResponse, ParseException, IOException {
		File file = m_FileManager.getFile(MediaType.TAR, "EBDT_" + ebi.getebiid() + ".tar");
		EBTarInputStream requestIS = new EBTarInputStream(file);
		executeBroadcast(ebi, requestIS);
	}

	/**
	 * Builds a single Broadcast from the first EBContent only, adds it to the scheduler, then
	 * reports code 4 "playing" to the front end. Without EBContents it returns without scheduling
	 * anything.
	 */
	private void executeBroadcast(EBI ebi, EBTarInputStream is)
			throws InvalidEBDResponse, ParseException, IOException {

		Broadcast message = new Broadcast();
		message.setExtendId(ebi.getEBMainInfo().getEBIID());
		if (ebi.getEBContents() == null) {
			return;
		}
		EBContent content = ebi.getEBContents().getEBContent().get(0);

		message.setTitle(content.getHeadline()); // 标题
		// Takes characters 1 to 12 of the sender code, 12 in all; a sender code shorter than 13
		// characters makes substring throw.
		message.setRegionCode(ebi.getEBMainInfo().getSenderCode().substring(1, 13)); // 行政区划代码
		message.setSource(ebi.getEBMainInfo().getSenderCode());
		message.setFrom(Broadcast.From.LINKAGE);
		// Each comma-separated publish region is passed through RegionUtil.removeZero, as on the
		// EBM path.
		String[] tmptargets = ebi.getPublishStrategy().getPublishRegion().split(",");
		String[] targets = new String[tmptargets.length];
		for (int i = 0; i < tmptargets.length; i++) {
			targets[i] = RegionUtil.removeZero(tmptargets[i]);
		}
		message.setTargets(targets);
		// Event type "00000" gives a daily broadcast at volume 255. Anything else is emergent,
		// with volume set by event level: 1 gives 100, 2 gives 80, 3 gives 70, 4 gives 60, and any
		// other level gives 30.
		if (ebi.getEBMainInfo().getEventType() != null && "00000".equals(ebi.getEBMainInfo().getEventType())) {
			logger.debug("进入  processEBI() 日常广播  默认音量");
			message.setType(Broadcast.Type.DAILY);
			message.setVolume(255);
		} else {
			message.setType(Broadcast.Type.EMERGENT);
			logger.debug(" 应急广播  ");

			switch (ebi.getEBMainInfo().getEventLevel().intValue()) {
			case 1:
				message.setVolume(100);
				break;
			case 2:
				message.setVolume(80);
				break;
			case 3:
				message.setVolume(70);
				break;
			case 4:
				message.setVolume(60);
				break;
			default:
				message.setVolume(30);
				break;
			}
		}

		message.setEventLevel(Broadcast.EventLevel.valueOf(ebi.getEBMainInfo().getEventLevel().intValue())); // 事件等级

		message.setEventType(ebi.getEBMainInfo().getEventType()); // 事件类型

		String startTime = ebi.getPublishStrategy().getBoradcastDateTime();
		String endTime = ebi.getPublishStrategy().getOverDateTime();
		logger.debug(" 广播时间:" + startTime + "----" + endTime);
		// Both branches store the roll frequency as the loop count; Integer.valueOf throws
		// NumberFormatException for a non-numeric value.
		if (Integer.valueOf(ebi.getPublishStrategy().getRollFrequency()) == 0) {
			message.setLoop(0);
		} else {
			message.setLoop(Integer.valueOf(ebi.getPublishStrategy().getRollFrequency()));
		}
		logger.debug(" 播放次数:" + message.getLoop());
		// The duration is whole seconds between the two times, so 10:00:00 to 10:30:00 gives 1800.
		// Without both times, the broadcast starts now with duration 0 and no end time.
		if (startTime != null && endTime != null && !startTime.isEmpty() && !endTime.isEmpty()) {
			Date stime = DATE_FORMAT.parse(startTime);
			Date etime = DATE_FORMAT.parse(endTime);
			message.setBeginTime(new Timestamp(stime.getTime()));
			message.setDuration((int) ((DATE_FORMAT.parse(endTime).getTime() - stime.getTime()) / 1000));
			message.setEndTime(new Timestamp(etime.getTime()));
			logger.debug(" 持续时间:" + message.getDuration());

		} else {
			message.setBeginTime(new Timestamp(System.currentTimeMillis()));
			message.setDuration(0);
		}
		message.setOrganCode(ebi.getEBMainInfo().getSenderCode()); // 发布单位
		message.setCreatorName(ebi.getEBMainInfo().getSender());

		String text = content.getEventDescription();
		if (text != null && !text.isEmpty()) {
			Content textContent = new Content();
			textContent.setType(MediaType.TEXT);
			textContent.setEncode(Encode.UTF8);
			textContent.setValue(content.getEventDescription());
			message.addContent(textContent);
			message.setMediaSource(MediaContent.Source.TEXT);
		}

		/* 保存辅助数据 */
		if (content.getAttachment() != null) {
			for (Attachment auxiliary : content.getAttachment()) {
				Integer auxt = auxiliary.getAttType().intValue();
				Encode encode = Encode.valueOf(auxt);
				if (encode.equals(Encode.NONE)) {
					throw new InvalidEBDResponse(5, "辅助数据类型(" + auxt + ")不能识别");
				}

				Content auxContent = new Content();

				if (auxt < 21) {
					auxContent.setType(MediaType.AUDIO);
				} else if (auxt < 41) {
					auxContent.setType(MediaType.VIDEO);
				} else if (auxt < 61) {
					auxContent.setType(MediaType.PICTURE);
				} else if (auxt == 61) {
					auxContent.setType(MediaType.AUDIO);
				}
				auxContent.setEncode(encode);

				if (auxt != 61) {
					// The media source is overwritten by each content added, so the last text or
					// attachment decides it.
					message.setMediaSource(MediaContent.Source.FILE);
					String fileName = "EBDR_" + auxiliary.getAttURL();

					if (is.getResources().containsKey(fileName)) { // 媒体文件在包内，保存到本地并更新URL
						// The resource key becomes a local file name, so only a bare name passes;
						// a name with any directory part is refused with result 5.
						if (!isPlainFileName(fileName)) {
							throw new InvalidEBDResponse(5, "辅助数据文件名(" + fileName + ")无效");
						}
						m_FileManager.save(is.getResources().get(fileName), auxContent.getType(), fileName);
						auxContent.setValue("file://" + fileName);
					} else {
						auxContent.setValue(auxiliary.getAttURL());
					}
				} else {
					message.setMediaSource(MediaContent.Source.RTP);
					auxContent.setValue(auxiliary.getAttDescription());
				}
				message.addContent(auxContent);
			}
		}
		try {
			
			// A BroadcastException from the scheduler becomes result 5; the front-end notice is
			// sent only after the broadcast has been accepted.
			m_Scheduler.add(message);
			upload(new EBD(getLocalSRC(), new EBDResponse(4, message.getExtendId() + ";" + "正在播发")), fontUrl);
			System.out.println("EBDResponse " + message.getExtendId() + "正在播发");

		} catch (BroadcastException e) {
			throw new InvalidEBDResponse(5, e.getMessage());
		}

	}

	/**
	 * Creates one Broadcast per MsgContent, all with the same EBMID as extendId, so cancelling by
	 * EBMID closes them all. Region and source come from the superior platform when present,
	 * otherwise from the local resource. Severity sets both the event level and the volume, using
	 * the same table as the EBI path. A content that fails stops the loop, and earlier contents
	 * stay scheduled.
	 */
	private void executeBroadcast(EBM ebm, EBTarInputStream is)
			throws InvalidEBDResponse, ParseException, BroadcastException, IOException {

		Broadcast message;
		for (MsgContent content : ebm.getMsgContent()) {

			message = new Broadcast();
			message.setExtendId(ebm.getEBMID());
			message.setTitle(content.getMsgTitle());
			message.setRegionCode(
					superiorPlatform == null ? localResource.getRegionId() : superiorPlatform.getRegionId());
			message.setSource(superiorPlatform == null ? localResource.getCode() : superiorPlatform.getCode());
			message.setFrom(Broadcast.From.LINKAGE);
			String[] tmptargets = content.getAreaCode().split(",");
			String[] targets = new String[tmptargets.length];
			for (int i = 0; i < tmptargets.length; i++) {
				targets[i] = RegionUtil.removeZero(tmptargets[i]);
			}
			message.setTargets(targets);
			message.setType(Broadcast.Type.EMERGENT);

			message.setEventLevel(Broadcast.EventLevel.valueOf(ebm.getMsgBasicInfo().getSeverity()));

			message.setEventType(ebm.getMsgBasicInfo().getEventType());
			switch (ebm.getMsgBasicInfo().getSeverity()) {
			case 1:
				message.setVolume(100);
				break;
			case 2:
				message.setVolume(80);
				break;
			case 3:
				message.setVolume(70);
				break;
			case 4:
				message.setVolume(60);
				break;
			default:
				message.setVolume(30);
				break;
			}
			String startTime = ebm.getMsgBasicInfo().getStartTime();
			String endTime = ebm.getMsgBasicInfo().getEndTime();
			// With both times, the duration is set in seconds and loop is 0. Without them, the
			// broadcast starts now with duration 0 and loop 1. No end time is set on this path.
			if (startTime != null && endTime != null && !startTime.isEmpty() && !endTime.isEmpty()) {
				Date stime = DATE_FORMAT.parse(startTime);
				message.setBeginTime(new Timestamp(stime.getTime()));
				message.setDuration((int) ((DATE_FORMAT.parse(endTime).getTime() - stime.getTime()) / 1000));
				message.setLoop(0);
			} else {
				message.setBeginTime(new Timestamp(System.currentTimeMillis()));
				message.setDuration(0);
				message.setLoop(1);
			}
			message.setOrganCode(ebm.getMsgBasicInfo().getSenderCode());
			message.setCreatorName(ebm.getMsgBasicInfo().getSenderName());

			String text = content.getMsgDesc();
			if (text != null && !text.isEmpty()) {
				Content textContent = new Content();
				textContent.setType(MediaType.TEXT);
				textContent.setEncode(Encode.UTF8);
				textContent.setValue(content.getMsgDesc());
				message.addContent(textContent);
				message.setMediaSource(MediaContent.Source.TEXT);
			}
			/* 保存辅助数据 */
			for (MsgContent.Auxiliary auxiliary : content.getAuxiliary()) {
				Integer auxt = auxiliary.getAuxiliaryType();

				// Type 5 auxiliary data is skipped before the Encode lookup, so it never triggers
				// the unknown-type error.
				if (auxt == 5) {
					continue; // 跳过类型5的辅助数据
				}

				Encode encode = Encode.valueOf(auxt);

				if (encode.equals(Encode.NONE)) {
					throw new InvalidEBDResponse(5, "辅助数据类型(" + auxt + ")不能识别");
				}
				Content auxContent = new Content();

				if (auxt < 21) {
					auxContent.setType(MediaType.AUDIO);
				} else if (auxt < 41) {
					auxContent.setType(MediaType.VIDEO);
				} else if (auxt < 61) {
					auxContent.setType(MediaType.PICTURE);
				} else if (auxt == 61) {
					auxContent.setType(MediaType.AUDIO);
				}
				auxContent.setEncode(encode);
				if (auxt == 61) {
					message.setMediaSource(MediaContent.Source.RTP);
					auxContent.setValue(auxiliary.getAuxiliaryDesc());
				} else {
					message.setMediaSource(MediaContent.Source.FILE);
					// Here the description itself is the resource key, without the "EBDR_" prefix
					// that the EBI path adds.
					String fileName = auxiliary.getAuxiliaryDesc();

					if (is.getResources().containsKey(fileName)) { // 媒体文件在包内，保存到本地并更新URL
						if (!isPlainFileName(fileName)) {
							throw new InvalidEBDResponse(5, "辅助数据文件名(" + fileName + ")无效");
						}
						m_FileManager.save(is.getResources().get(fileName), auxContent.getType(), fileName);
						auxContent.setValue("file://" + fileName);
					} else {
						auxContent.setValue(auxiliary.getAuxiliaryDesc());
					}
				}

				message.addContent(auxContent);
			}

                m_Scheduler.add(message);
		}
	}

	/**
	 * Accepts only a non-empty single path element: not "." or "..", containing no '/' or '\\',
	 * and unchanged by File.getName. For example, "a/b.mp3" and ".." return false, while "b.mp3"
	 * returns true.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
				&& name.equals(new File(name).getName()) && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
	}

	/**
	 * 应答EBM消息状态
	 * 
	 * @param ebmID
	 * @param destEbrId
	 * @param relatedEbdId
	 * @param stateCode
	 * @param stateDesc
	 */
	private void responseEBMState(String ebmID, String destEbrId, String relatedEbdId, int stateCode,
			String stateDesc) {

		// Short form for replies that have no broadcast yet: the report, start and end times are
		// all set to now.
		String currTime = DATE_FORMAT.format(new Date());
		ResBrdInfo brdInfo = new ResBrdInfo();
		brdInfo.getResBrdItem().add(new ResBrdInfo.ResBrdItem(localResource.getCode(), "", "",
				new ResBrdInfo.ResBrdItem.EBRBS(stateCode, stateDesc, currTime, currTime, currTime)));
		responseEBMState(ebmID, destEbrId, relatedEbdId, stateCode, stateDesc, brdInfo);
	}

	/**
	 * Full form, used when a Broadcast exists; the times arrive preformatted, with an empty start
	 * when the broadcast has no begin time.
	 */
	private void responseEBMState(String ebmID, String destEbrId, String relatedEbdId, int stateCode, String stateDesc,
			String rptTime, String startTime, String endTime, String fileURL) {
		ResBrdInfo brdInfo = new ResBrdInfo();
		brdInfo.getResBrdItem().add(new ResBrdInfo.ResBrdItem(localResource.getCode(), "", "",
				new ResBrdInfo.ResBrdItem.EBRBS(stateCode, stateDesc, rptTime, startTime, endTime, fileURL)));
		responseEBMState(ebmID, destEbrId, relatedEbdId, stateCode, stateDesc, brdInfo);
	}

	/**
	 * Wraps the state in an EBMStateResponse with the current report time. The item built by the
	 * overloads always names the local resource, while destEbrId addresses either the requester or
	 * the superior platform.
	 */
	private void responseEBMState(String ebmID, String destEbrId, String relatedEbdId, int stateCode, String stateDesc,
			ResBrdInfo ebrbs) {

		EBMStateResponse response = new EBMStateResponse();
		response.setRptTime(DATE_FORMAT.format(new Date()));
		response.setEbmId(new EBMID(ebmID));
		response.setBrdStateCode(stateCode);
		response.setBrdStateDesc(stateDesc);
		response.setResBrdInfo(ebrbs);
		upload(new EBD(localSRC, destEbrId, relatedEbdId, response));
	}

	/**
	 * Builds platform info for the self resource. Coordinates are formatted with six decimals
	 * (23.1 gives "23.100000"), attributes 35 to 38 are copied into URL, contact, phone and
	 * address, and the superior platform is named as the related platform. Params are copied only
	 * when answering a request.
	 */
	private EBRPSInfo generatePsInfo(OMDRequest request, Resource resource) {

		EBRPSInfo.EBRPS rpsInfo = new EBRPSInfo.EBRPS();
		rpsInfo.setEBRID(resource.getCode());
		rpsInfo.setEBRName(resource.getName());
		rpsInfo.setRptTime(DATE_FORMAT.format(new Date()));
		rpsInfo.setRptType("Sync");
		rpsInfo.setLatitude(String.format("%.6f", resource.getLatitude()));
		rpsInfo.setLongitude(String.format("%.6f", resource.getLongitude()));
		rpsInfo.setURL(resource.getAttribute(35));
		rpsInfo.setContact(resource.getAttribute(36));
		rpsInfo.setPhoneNumber(resource.getAttribute(37));
		rpsInfo.setAddress(resource.getAttribute(38));
		rpsInfo.setRelatedEBRPS(new EBRID(superiorPlatform.getCode()));

		EBRPSInfo psinfo = new EBRPSInfo();
		if (request != null) {
			psinfo.setParams(request.getParams());
		}
		psinfo.getEBRPS().add(rpsInfo);
		return psinfo;
	}

	/**
	 * Adapter info points at the local platform: the URL comes from the local resource's attribute
	 * 35, and the related platform is the local code, not the adapter's own.
	 */
	private EBRASInfo generateAsInfo(OMDRequest request, Resource resource) {

		EBRASInfo.EBRAS rasinfo = new EBRASInfo.EBRAS();
		rasinfo.setRptTime(DATE_FORMAT.format(new Date()));
		rasinfo.setRptType("Sync");
		rasinfo.setEBRID(resource.getCode());
		rasinfo.setEBRName(resource.getName());
		rasinfo.setLatitude(String.format("%.6f", resource.getLatitude()));
		rasinfo.setLongitude(String.format("%.6f", resource.getLongitude()));
		rasinfo.setURL(localResource.getAttribute(35));
		rasinfo.setRelatedEBRPS(new EBRID(localResource.getCode()));
		EBRASInfo asinfo = new EBRASInfo();

		if (request != null) {
			asinfo.setParams(request.getParams());
		}
		asinfo.getEBRAS().add(rasinfo);
		return asinfo;
	}

	/**
	 * Builds one EBRDT item per terminal, each stamped with its own report time and linked to the
	 * local platform; an empty collection gives an empty list.
	 */
	private EBRDTInfo generateDtInfo(OMDRequest request, Collection<Resource> resources) {

		EBRDTInfo dtinfo = new EBRDTInfo();
		if (request != null) {
			dtinfo.setParams(request.getParams());
		}
		for (Resource resource : resources) {
			EBRDTInfo.EBRDT rdtinfo = new EBRDTInfo.EBRDT();
			rdtinfo.setRptTime(DATE_FORMAT.format(new Date()));
			rdtinfo.setRptType("Sync");
			rdtinfo.setEBRID(resource.getCode());
			rdtinfo.setEBRName(resource.getName());
			rdtinfo.setLatitude(String.format("%.6f", resource.getLatitude()));
			rdtinfo.setLongitude(String.format("%.6f", resource.getLongitude()));
			rdtinfo.setRelatedEBRPS(new EBRID(localResource.getCode()));
			dtinfo.getEBRDT().add(rdtinfo);
		}
		return dtinfo;
	}

	/**
	 * Sends every stored broadcast created between begin and end that has an extendId, rebuilt as
	 * an EBM. Message type and severity are written as enum ordinals, the sender code is the
	 * superior platform's, and status maps to 1–4 as in the state request.
	 */
	private void reportEBMBrdLog(OMDRequest request, String relatedEbdId, Date begin, Date end) {

		List<Broadcast> brds=m_BroadcastDao.findByCreateTimeBetween(begin,end);
		EBMBrdLog brdLog = new EBMBrdLog();
		brdLog.setParams(request.getParams());
		for (Broadcast brd : brds) {
			if (brd.getExtendId() == null) {
				continue;// 没有关联ebmid的广播不上报
			}
			EBMBrdLog.EBMBrdItem brdItem = new EBMBrdLog.EBMBrdItem();

			EBM ebm = new EBM();
			ebm.setEBMID(brd.getExtendId());
			MsgBasicInfo binfo = new MsgBasicInfo();
			binfo.setMsgType(brd.getType().ordinal());
			binfo.setSeverity(brd.getEventLevel().ordinal());
			binfo.setEventType(brd.getEventType());
			binfo.setStartTime(brd.getBeginTime() == null ? "" : DATE_FORMAT.format(brd.getBeginTime()));
			binfo.setEndTime(brd.getEndTime() == null ? "" : DATE_FORMAT.format(brd.getEndTime()));
			binfo.setSendTime(brd.getCreateTime() == null ? "" : DATE_FORMAT.format(brd.getCreateTime()));
			binfo.setSenderName(brd.getCreatorName());
			binfo.setSenderCode(superiorPlatform.getCode());
			ebm.setMsgBasicInfo(binfo);

			MsgContent msgContent = new MsgContent();
			msgContent.setLanguageCode("zho");
			msgContent.setMsgTitle(brd.getTitle());
			// Targets are padded back to 12 characters and joined with commas: "4401" becomes
			// "4401" plus 8 zeros. A target longer than 12 characters makes substring throw.
			// Without targets, the superior region id plus ten zeros is used.
			String[] tgs = brd.getTargets();
			String sTgs = null;
			if (tgs != null) {
				for (String t : tgs) {
					if (sTgs != null) {
						sTgs = sTgs + ",";
					}
					sTgs = (sTgs == null ? "" : sTgs) + t + ZERO_MASK.substring(t.length());
				}
			} else {
				sTgs = superiorPlatform.getRegionId() + "0000000000";
			}

			msgContent.setAreaCode(sTgs);
			Content textContent = brd.getContent(MediaType.TEXT);
			if (textContent != null) {
				msgContent.setMsgDesc(textContent.getValue());
			}
			ebm.getMsgContent().add(msgContent);

			brdItem.setEBM(ebm);
			switch (brd.getStatus()) {
			case NEW:
				brdItem.setBrdStateCode(1);
				brdItem.setBrdStateDesc("等待播发");
				break;
			case PLAYING:
				brdItem.setBrdStateCode(2);
				brdItem.setBrdStateDesc("播发中");
				break;
			case PLAYED:
				brdItem.setBrdStateCode(3);
				brdItem.setBrdStateDesc("播发成功");
				break;
			case FAILURE:
				brdItem.setBrdStateCode(4);
				brdItem.setBrdStateDesc("播发失败");
				break;
			}

			brdLog.getEBMBrdItem().add(brdItem);
		}
		upload(new EBD(localSRC,  superiorPlatform.getCode(), relatedEbdId,brdLog));
	}

	/**
	 * 上报平台状态
	 * 
	 * @param relatedEbdId
	 * @param code
	 * @param stateCode
	 * @param stateDesc
	 */
	private void reportRPSState(String relatedEbdId, String code, int stateCode, String stateDesc) {

		// All platform state reports go to the superior platform: code 1 with the power-on text at
		// startup and code 2 at shutdown.
		if (superiorPlatform == null) {
			return;
		}
		EBRPSState.EBRPS rpsstate = new EBRPSState.EBRPS();
		rpsstate.setRptTime(DATE_FORMAT.format(new Date()));
		rpsstate.setEBRID(code);
		rpsstate.setStateCode(stateCode);
		rpsstate.setStateDesc(stateDesc);

		EBRPSState psstate = new EBRPSState();
		psstate.getEBRPS().add(rpsstate);

		upload(new EBD(localSRC, superiorPlatform.getCode(), relatedEbdId, psstate));

	}

	/**
	 * Two-argument form: state 1 when the scheduler holds no broadcasts, and 5 while any exist.
	 */
	private void reportRPSState(String relatedEbdId, String code) {

		int stateCode;
		String stateDesc;

		if (m_Scheduler.getBroadcasts().isEmpty()) {
			stateCode = 1;
			stateDesc = "运行正常";
		} else {
			stateCode = 5;
			stateDesc = "播发中";
		}
		reportRPSState(relatedEbdId, code, stateCode, stateDesc);
	}

	/**
	 * 上报适配器状态
	 * 
	 * @param relatedEbdId
	 * @param resource
	 */
	private void reportRASState(String relatedEbdId, Resource resource) {
		// Maps resource status to 1 for idle, 2 for offline, 3 for failure and 5 for broadcasting;
		// any other status leaves the code unset. Requires superiorPlatform to be set, since its
		// code is read directly.
		EBRASState.EBRAS rasstate = new EBRASState.EBRAS();
		rasstate.setRptTime(DATE_FORMAT.format(new Date()));
		rasstate.setEBRID(resource.getCode());
		switch (resource.getStatus()) {
		case IDLE:
			rasstate.setStateCode(1);
			rasstate.setStateDesc("运行正常");
			break;
		case OFFLINE:
			rasstate.setStateCode(2);
			rasstate.setStateDesc("停止运行");
			break;
		case FAILURE:
			rasstate.setStateCode(3);
			rasstate.setStateDesc("故障");
			break;
		case BROADCAST:
			rasstate.setStateCode(5);
			rasstate.setStateDesc("播发中");
			break;
		}

		EBRASState asstate = new EBRASState();
		asstate.getEBRAS().add(rasstate);
		upload(new EBD(localSRC, superiorPlatform.getCode(), relatedEbdId, asstate));
	}

	/**
	 * 上报信息接收终端状态
	 * 
	 * @param relatedEbdId
	 * @param resources
	 */
	private void reportRDTState(String relatedEbdId, Collection<Resource> resources) {
		// Uses the same mapping as reportRASState, without descriptions, with all terminals in one
		// EBRDTState.
		if (superiorPlatform == null) {
			return;
		}
		EBRDTState asstate = new EBRDTState();
		for (Resource resource : resources) {
			EBRDTState.EBRDT rasstate = new EBRDTState.EBRDT();
			rasstate.setRptTime(DATE_FORMAT.format(new Date()));
			rasstate.setEBRID(resource.getCode());
			switch (resource.getStatus()) {
			case IDLE:
				rasstate.setStateCode(1);
				break;
			case OFFLINE:
				rasstate.setStateCode(2);
				break;
			case FAILURE:
				rasstate.setStateCode(3);
				break;
			case BROADCAST:
				rasstate.setStateCode(5);
				break;
			}
			asstate.getEBRDT().add(rasstate);
		}

		upload(new EBD(localSRC, superiorPlatform.getCode(), relatedEbdId, asstate));
	}

	/**
	 * Sends to the superior platform at its attribute 35. Without a superior platform, or with a
	 * blank URL, it returns before any SendTar is recorded.
	 */
	public void upload(EBD ebd) {

		if (superiorPlatform == null) {
			return;
		}

		String url = superiorPlatform.getAttribute(35);
		if(StringUtils.isBlank(url)){
			return ;
		}
		// A new minimal client is created per upload, and sendTar closes it.
		CloseableHttpClient httpclient = HttpClients.createMinimal();
		CloseableHttpResponse response = null;

		SendTar sendInfo = new SendTar(ebd.getEBDID(), ebd.getDEST() == null ? "" : ebd.getDEST().getEBRID(),
				ebd.getEBDType(), new Timestamp(System.currentTimeMillis()));
		sendTar(ebd, url, httpclient, response, sendInfo);
	}

	/**
	 * Sends to an explicit URL, used for the front end; a blank URL is logged and nothing is
	 * recorded.
	 */
	public void upload(EBD ebd, String url) {

		if (superiorPlatform == null && url.isEmpty()) {
			return; // 上级平台为空且未指定url
		}
		if (StringUtils.isBlank(url)) {
			logger.debug("指定url联动，发送tar包失败，EBDid：{}", ebd.getEBDID());
			return;
		}
		CloseableHttpClient httpclient = HttpClients.createMinimal();

		CloseableHttpResponse response = null;

		SendTar sendInfo = new SendTar(ebd.getEBDID(), ebd.getDEST() == null ? "" : ebd.getDEST().getEBRID(),
				ebd.getEBDType(), new Timestamp(System.currentTimeMillis()));
		sendTar(ebd, url, httpclient, response, sendInfo);
	}

	/**
	 * Writes the EBD as EBDT_<EBDID>.tar in the TAR store, posts it as multipart field "field1",
	 * and reads the reply as an EBD tar. The SendTar row is saved in finally for every attempt:
	 * the reply's result code on success, -1 for a non-200 status or a reply that is not an EBD,
	 * and -2 with the exception message when writing or posting fails. The response parameter is
	 * always null on entry and is only used as a local.
	 */
	private void sendTar(EBD ebd, String url, CloseableHttpClient httpclient, CloseableHttpResponse response,
			SendTar sendInfo) {

		try {
			File outTarFile = m_FileManager.getFile(MediaType.TAR, String.format("EBDT_%s.tar", ebd.getEBDID()));
			EBTarOutputStream ebTarOs = new EBTarOutputStream(ebd, outTarFile);
			ebTarOs.close();

			/* 建立http请求 */
			MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();

			multipartEntityBuilder.addBinaryBody("field1", outTarFile);
			String accessToken = getAccessToken();
			String urlO = url;
			// "false" is what getAccessToken returns when no token URL is set, and null means
			// fetching failed; only a real token is appended as access_token.
			if (accessToken != null && !accessToken.equals("false")) {
				urlO = urlO + "?access_token=" + accessToken;
				logger.debug("urlO:{}", url);
			}

			HttpPost httppost = new HttpPost(urlO);
			httppost.setEntity(multipartEntityBuilder.build());

			response = httpclient.execute(httppost); // 发送请求

			HttpEntity httpEntity = response.getEntity();
			InputStream input = httpEntity.getContent(); // 获取response的body部分

			/* 处理发送结果 */
			if (response.getStatusLine().getStatusCode() == 200) {
				EBTarInputStream responseIs = null;

				try {
					responseIs = new EBTarInputStream(input);
					if (TYPE.EBD.equals(responseIs.getType())) {
						EBD pack = (EBD) responseIs.getContent();
						EBDResponse resp = (EBDResponse) pack.getContent();

						sendInfo.setResultCode(resp.getResultCode());
						sendInfo.setResultDesc(resp.getResultDesc());
					} else {
						sendInfo.setResultCode(-1);
						sendInfo.setResultDesc("应答内容格式错误");
					}
				} catch (Exception e) {
				} finally {
					IOUtils.closeQuietly(responseIs);
				}
			} else {
				sendInfo.setResultCode(-1);
				sendInfo.setResultDesc("请求失败，请求状态码：" + response.getStatusLine().getStatusCode());
			}
			// Reads the rest of the entity before the client is closed in finally.
			EntityUtils.consume(httpEntity);
		} catch (Exception e) {
			sendInfo.setResultCode(-2);
			sendInfo.setResultDesc(e.getMessage());
		} finally {
			IOUtils.closeQuietly(response);
			IOUtils.closeQuietly(httpclient);
			m_SendTarDao.save(sendInfo);
		}
	}

	public static int getHeartbeatPeriod() {
		return heartbeatPeriod;
	}

	public static void setHeartbeatPeriod(int heartbeatPeriod) {
		LowerProcessor.heartbeatPeriod = heartbeatPeriod;
	}

	private String tokenUrl = null;
	private String tokenAppKey = null;
	private String tokenSecretKey = null;
	private String tokenUsername = null;
	private String tokenPassword = null;
	private String access_token = null;
	private Long access_token_expires = null;
	private Long lastTimeMillis = null;

	/**
	 * Returns the cached token while the seconds since it was fetched are below expires_in. For
	 * example, with expires_in of 7200 fetched at time t, the token is reused until t plus 7200 s;
	 * after that a new POST is made with Basic auth and username and password form fields. A
	 * failed fetch keeps the previous token value, or null if there was none.
	 */
	private String getAccessToken() {

		if (tokenUrl == null) {
			return "false";
		}

		if (access_token != null) {
			// 已用时间（秒），与 expires_in 比较
			Long interval = (System.currentTimeMillis() - lastTimeMillis) / 1000;
			if (interval < access_token_expires) {
				return access_token;
			}
		}

		CloseableHttpResponse response = null;
		CloseableHttpClient httpclient = null;
		try {
			httpclient = HttpClients.createMinimal();
			HttpPost httppost = new HttpPost(tokenUrl);
			httppost.addHeader("Authorization", getHeader());
			httppost.addHeader("Content-Type", "application/x-www-form-urlencoded");
			List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
			pair.add(new BasicNameValuePair("username", tokenUsername));
			pair.add(new BasicNameValuePair("password", tokenPassword));
			httppost.setEntity(new UrlEncodedFormEntity(pair));
			response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String rev = EntityUtils.toString(response.getEntity());
				JSONObject jsonObject = JSONObject.parseObject(rev);
				access_token = jsonObject.getString("access_token");
				access_token_expires = jsonObject.getLong("expires_in");
				lastTimeMillis = System.currentTimeMillis();

			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("获取access_token错误:{}", e.getMessage());
		} finally {
			IOUtils.closeQuietly(response);
			IOUtils.closeQuietly(httpclient);
		}
		return access_token;
	}

	private String getHeader() {

		// Basic credentials: appKey and secretKey joined by a colon and Base64 encoded as
		// US-ASCII.
		String auth = tokenAppKey + ":" + tokenSecretKey;
		byte[] encodedAuth = Base64.encodeBase64(auth.getBytes(Charset.forName("US-ASCII")));
		return "Basic " + new String(encodedAuth);
	}

	/**
	 * A non-null tokenUrl is what turns on access-token fetching in sendTar.
	 */
	public void setTokenUrl(String tokenUrl) {
		this.tokenUrl = tokenUrl;
	}

	public void setTokenAppKey(String tokenAppKey) {
		this.tokenAppKey = tokenAppKey;
	}

	public void setTokenSecretKey(String tokenSecretKey) {
		this.tokenSecretKey = tokenSecretKey;
	}

	public void setTokenUsername(String tokenUsername) {
		this.tokenUsername = tokenUsername;
	}

	public void setTokenPassword(String tokenPassword) {
		this.tokenPassword = tokenPassword;
	}
	
	private boolean skipVerify=true;

	public boolean isSkipVerify() {
		return skipVerify;
	}

	public void setSkipVerify(boolean skipVerify) {
		this.skipVerify = skipVerify;
	}
}
