/*
 * Sends broadcast start and terminate events to a lower-level platform as EBD tar packages, and
 * answers incoming tar packages with an EBDResponse package. For an event, an EBM is built from
 * the broadcast's basic info (and, for a start, its content and auxiliary media). upload then
 * wraps it in an EBD addressed to lowerCode, posts the tar to lowerUrl and records the outcome
 * through SendTarDao. receive stores an incoming tar, reopens it and writes a reply package into
 * the caller's stream. afterPropertiesSet must run before either path, because both stamp their
 * packages with localSRC.
 */
package com.bravalio.ebwp.linkage;

import com.bravalio.MessageHandler;
import com.bravalio.broadcast.model.Broadcast;
import com.bravalio.broadcast.model.Content;
import com.bravalio.ebwp.FileManager;
import com.bravalio.gdj083.EBTarInputStream;
import com.bravalio.gdj083.EBTarOutputStream;
import com.bravalio.gdj083.InvalidEBDResponse;
import com.bravalio.gdj083.Processor;
import com.bravalio.gdj083.TYPE;
import com.bravalio.gdj083.model.Dispatch;
import com.bravalio.gdj083.model.EBD;
import com.bravalio.gdj083.model.EBDResponse;
import com.bravalio.gdj083.model.EBM;
import com.bravalio.gdj083.model.MsgBasicInfo;
import com.bravalio.gdj083.model.MsgContent;
import com.bravalio.gdj083.model.SRC;
import com.bravalio.linkage.dao.SendTarDao;
import com.bravalio.linkage.model.SendTar;
import com.bravalio.media.model.MediaContent;
import com.bravalio.media.model.MediaType;
import com.bravalio.resource.dao.ResourceDao;
import com.bravalio.resource.model.Resource;
import com.bravalio.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

public class SuperiorProcessor extends Processor implements MessageHandler, InitializingBean {

	private static final Logger logger = LoggerFactory.getLogger(SuperiorProcessor.class);

	@Autowired private FileManager m_FileManager;
	@Autowired private ResourceDao m_ResourceDao;
	@Autowired private SendTarDao m_SendTarDao;
	
	private Resource localResource = null;
	/**
	 * Source identity placed on every outgoing and reply EBD; it is set once in
	 * afterPropertiesSet.
	 */
	private SRC localSRC;
	
	/**
	 * Both values start empty and are expected to be set through the setters; lowerUrl is the POST
	 * target and lowerCode is the EBD destination.
	 */
	private String lowerUrl = "";
	private String lowerCode = "";
	
	public String getLowerUrl() {
		return lowerUrl;
	}

	public void setLowerUrl(String lowerUrl) {
		this.lowerUrl = lowerUrl;
	}

	public String getLowerCode() {
		return lowerCode;
	}

	public void setLowerCode(String lowerCode) {
		this.lowerCode = lowerCode;
	}
	
	@Override
	public void afterPropertiesSet() throws Exception {
		// Runs once after injection; if getSelf returns null, the call on localResource throws and
		// bean creation fails.
		this.localResource = m_ResourceDao.getSelf();
		localSRC = new SRC(localResource.getCode(), localResource.getAttribute(35));
	}
		
	@Override
	public void fireBroadcastStart(Broadcast brd) {
		EBM ebm = new EBM();
		List<File> auxiliaryFiles = new ArrayList<File>();
		
		ebm.setEBMID(brd.getId());
		// Message type 1 marks a start, and fireBroadcastTerminate sends 2.
		ebm.setMsgBasicInfo(generateMsgBasicInfo(brd, 1));
		MsgContent content = generateMsgContent(brd, auxiliaryFiles);
		// A null content means an auxiliary file was missing and no streaming URL existed, so
		// nothing is uploaded and no SendTar record is written.
		if (content == null) {
			return;
		}
		ebm.getMsgContent().add(content);
		Dispatch dispatch = new Dispatch();
		ebm.getDispatch().add(dispatch);
		// The collected files go into the tar as resources, matching the EBDR_ names set in
		// generateMsgContent.
		upload(new EBD(localSRC, lowerCode, ebm), auxiliaryFiles.toArray(new File[0]));
	}

	@Override
	public void fireBroadcastTerminate(Broadcast brd, Throwable e) {
		EBM ebm = new EBM();

		ebm.setEBMID(brd.getId());
		ebm.setMsgBasicInfo(generateMsgBasicInfo(brd, 2));			
		// A terminate carries only basic info, with no content, dispatch or files.
		upload(new EBD(localSRC, lowerCode, ebm));
	}
	
	@Override
	public void fireResourceChange(Resource resource) {
	}

	@Override
	public void fireResourceStatus(Resource resource) {
	}
	
	private MsgBasicInfo generateMsgBasicInfo(Broadcast broadcast, int msgType) {
		MsgBasicInfo msgInfo = new MsgBasicInfo();
		msgInfo.setMsgType(msgType);
		msgInfo.setEventType(broadcast.getEventType());
		// Severity is the enum ordinal, so reordering the event level constants changes the value
		// that is sent.
		msgInfo.setSeverity(broadcast.getEventLevel().ordinal());			
		// Send time and start time are both taken from the begin time, and a missing time becomes
		// an empty string rather than null.
		msgInfo.setSendTime(broadcast.getBeginTime() == null ? "" :
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(broadcast.getBeginTime()));
		msgInfo.setStartTime(broadcast.getBeginTime() == null ? "" : 
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(broadcast.getBeginTime()));
		msgInfo.setEndTime(broadcast.getEndTime() == null ? "" :
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(broadcast.getEndTime()));
		msgInfo.setSenderCode(broadcast.getOrganCode());
		msgInfo.setSenderName(broadcast.getOrganName());
		return msgInfo;
	}
	
	private MsgContent generateMsgContent(Broadcast broadcast, List<File> auxiliaryFiles) {		
		Content text = broadcast.getContent(MediaType.TEXT);			
		MsgContent content = new MsgContent();
		content.setLanguageCode("zho");
		content.setMsgTitle(broadcast.getTitle());
		// Targets are joined with commas, so targets a and b give the area code "a,b".
		content.setAreaCode(StringUtils.join(broadcast.getTargets(), ","));
		if(text == null)
			content.setMsgDesc(""); 
		else
			content.setMsgDesc(text.getValue());
		
		for(Content bcon : broadcast.getContents()) {
			// Auxiliaries are built only when the broadcast's media source is FILE, and text
			// contents are always skipped.
			if(MediaContent.Source.FILE.equals(broadcast.getMediaSource()) && !MediaType.TEXT.equals(bcon.getType())) {
				MsgContent.Auxiliary auxiliary = new MsgContent.Auxiliary();
				auxiliary.setAuxiliaryType(bcon.getType().ordinal());
				File auxiliaryFile = m_FileManager.getFile(MediaType.AUDIO, bcon.getValue().replace("file://", ""));
				if(auxiliaryFile.exists()) {
					auxiliaryFiles.add(auxiliaryFile);
					// For that example the description becomes "EBDR_a.mp3", naming the resource
					// that upload adds to the tar.
					auxiliary.setAuxiliaryDesc("EBDR_" + auxiliaryFile.getName());
				} else {
					String rtspUrl = broadcast.getStreamingUrl();
					// When the file is absent, a streaming URL longer than three characters stands
					// in for it; otherwise the whole message is abandoned by returning null.
					if(rtspUrl == null || rtspUrl.length() <= 3) {
						logger.error("附加文件“" + bcon.getValue() + "”不存在");
						return null;
					} 
					auxiliary.setAuxiliaryDesc(rtspUrl);
				}
				content.getAuxiliary().add(auxiliary);
			}
		}
		return content;
	}
	
	/**
	 * Writes the package, with the given files as its EBDR_ resources, to EBDT_<EBDID>.tar and
	 * posts it as multipart field1. The outcome is
	 * always saved as a SendTar record: the reply's result code on status 200, -1 for a non-EBD
	 * reply or any other status (with the body as the description), and -2 on any exception.
	 */
	public void upload(EBD ebd, File... auxiliaryFiles) {
		CloseableHttpClient httpclient = HttpClients.createMinimal();
		CloseableHttpResponse response = null;
		// The record is created before the try so that it exists for the save in finally even when
		// building the tar fails.
		SendTar sendInfo = new SendTar(ebd.getEBDID(), ebd.getDEST().getEBRID(), ebd.getEBDType(), 
				new Timestamp(System.currentTimeMillis()));
		try {
			File outTarFile = m_FileManager.getFile(MediaType.TAR, String.format("EBDT_%s.tar", ebd.getEBDID()));
			EBTarOutputStream ebTarOs = new EBTarOutputStream(ebd, outTarFile);
			for (File auxiliaryFile : auxiliaryFiles) {
				ebTarOs.addResourceFile(auxiliaryFile);
			}
			// The tar is closed before the file is attached to the POST, so the complete package
			// is what gets sent.
			ebTarOs.close();			 
			MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
			multipartEntityBuilder.addBinaryBody("field1", outTarFile);
			HttpPost httppost = new HttpPost(lowerUrl);
			httppost.setEntity(multipartEntityBuilder.build());
			response = httpclient.execute(httppost);
			HttpEntity httpEntity = response.getEntity();
			InputStream input = httpEntity.getContent();
			if(response.getStatusLine().getStatusCode() == 200) {
				EBTarInputStream responseIs = null;
				try {
					responseIs = new EBTarInputStream(input);
					if(TYPE.EBD.equals(responseIs.getType())) {
						EBD pack = (EBD) responseIs.getContent();
						EBDResponse resp = (EBDResponse) pack.getContent();
						sendInfo.setResultCode(resp.getResultCode());
						sendInfo.setResultDesc(resp.getResultDesc());
					} else {		
						sendInfo.setResultCode(-1);
						sendInfo.setResultDesc("应答内容格式错误");
					}
				} finally {
					IOUtils.closeQuietly(responseIs);
				}
			} else {
				sendInfo.setResultCode(-1);
				sendInfo.setResultDesc(new String(FileUtils.readAllBytes(input), "UTF-8"));
			} 
			// The entity is fully consumed here on the success paths; the finally block then
			// closes the response and the client.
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

	@Override
	public void receive(String filename, InputStream input, OutputStream output) {
		EBTarOutputStream responseOS = null;
		EBTarInputStream requestIS = null;
		String destEbrId = "";
		String relatedEbdId = "";
		try {
			// The upload is first saved to the TAR store under its own name and then reopened from
			// disk, so a copy of every received package stays on file.
			m_FileManager.save(input, MediaType.TAR, filename);
			requestIS = new EBTarInputStream(m_FileManager.getFile(MediaType.TAR, filename));
			// A package whose content is not an EBD throws ClassCastException here, which neither
			// catch handles, so it propagates after the finally block.
			logger.debug(String.format("收到消息包(%s): %s", filename, ((EBD)requestIS.getContent()).getEBDType()));
			try {
				// Each reply is built with empty destination and related ids, and code 1 "OK"
				// means the package was read.
				responseOS = new EBTarOutputStream(new EBD(localSRC, destEbrId, relatedEbdId, new EBDResponse(1, "OK")), output);
			} catch (Exception e) {
				
			}
		} catch (InvalidEBDResponse e) {
			try {
				// The exception carries its own EBDResponse, which is sent back as is.
				responseOS = new EBTarOutputStream(new EBD(localSRC, destEbrId, relatedEbdId, e.getEBDResponse()), output);
			} catch (Exception e1) {								
			}		
		} catch (IOException e) { 
			try {
				// Code 5 is returned when saving or reading the tar fails with an IOException.
				responseOS = new EBTarOutputStream(new EBD(localSRC, destEbrId, relatedEbdId, 
						new EBDResponse(5, "处理文件失败")), output);
			} catch (Exception e1) {								
			}							
		} finally {			
			// Closing here runs on every path; upload likewise closes its EBTarOutputStream before
			// using the package.
			IOUtils.closeQuietly(responseOS);
			IOUtils.closeQuietly(requestIS);
		}		
	}
}
