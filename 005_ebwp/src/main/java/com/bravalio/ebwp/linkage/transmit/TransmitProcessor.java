/*
 * Handles the exchange of EBD tar packages for transmission coverage broadcast equipment, both
 * with the upper-level EBWP and with lower-level devices. Incoming packages arrive in receive, are
 * saved to disk, parsed, and station parameter reports update or delete Resource records before a
 * response EBD is always written back. Outgoing broadcasts start at fireBroadcastStart or
 * fireBroadcastTerminate, which build an EBM and pass it to sendTransmits. sendTransmits picks the
 * target devices, and upload packs the EBM into a tar, posts it to each device and logs the
 * result. Every outgoing and response EBD uses localSRC as its source, so afterPropertiesSet must
 * run before any of these calls.
 */
package com.bravalio.ebwp.linkage.transmit;

import com.alibaba.fastjson.JSON;
import com.bravalio.BroadcastHandler;
import com.bravalio.broadcast.model.Broadcast;
import com.bravalio.broadcast.model.Content;
import com.bravalio.ebwp.FileManager;
import com.bravalio.gdj083.EBTarInputStream;
import com.bravalio.gdj083.EBTarOutputStream;
import com.bravalio.gdj083.InvalidEBDResponse;
import com.bravalio.gdj083.TYPE;
import com.bravalio.gdj083.model.Dispatch;
import com.bravalio.gdj083.model.EBD;
import com.bravalio.gdj083.model.EBDResponse;
import com.bravalio.gdj083.model.EBM;
import com.bravalio.gdj083.model.EBRBSInfo;
import com.bravalio.gdj083.model.EBRID;
import com.bravalio.gdj083.model.MsgBasicInfo;
import com.bravalio.gdj083.model.MsgContent;
import com.bravalio.gdj083.model.SRC;
import com.bravalio.linkage.dao.SendTarDao;
import com.bravalio.linkage.model.EBDType;
import com.bravalio.linkage.model.ReceiveTar;
import com.bravalio.linkage.model.SendTar;
import com.bravalio.media.model.MediaContent;
import com.bravalio.media.model.MediaType;
import com.bravalio.resource.dao.ResourceDao;
import com.bravalio.resource.model.Resource;
import com.bravalio.resource.model.Subcategory;
import com.bravalio.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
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
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

/**
 * 传输覆盖播发设备注册
 */
@Component
@DependsOn("licence")
public class TransmitProcessor implements BroadcastHandler, InitializingBean {

    private static final Logger    logger          = LoggerFactory.getLogger(TransmitProcessor.class);

    @Autowired
    private FileManager            m_FileManager;

    @Autowired
    private ResourceDao            m_ResourceDao;

    @Autowired
    private SendTarDao             m_SendTarDao;

    /**
     * Source identity of this node, stamped on every EBD it sends or answers with; null until
     * afterPropertiesSet has run.
     */
    private SRC                    localSRC;

    @Override
    public void afterPropertiesSet() throws Exception {
        // The node's own resource supplies the code and the attribute 35 value; processEBRBSInfo
        // stores a device's URL in that same slot, and sendTransmits reads it there as the address
        // to post to.
        Resource localResource = m_ResourceDao.getSelf();
        localSRC = new SRC(localResource.getCode(),
                           localResource.getAttribute(35));
    }

    /**
     * 响应播发处理条件，主要用于传输覆盖播发设备从上一级EBWP接收EBD
     * 
     * @param filename
     *            发送内容的tar包文件名称
     * @param input
     *            上一级EBWP机构发送的tar包内容流
     * @param output
     *            响应信息tar包内容流，将原样返回处理结果给上一级EBWP机构
     */
    public void receive(String filename, InputStream input, OutputStream output) {
        // These locals sit outside the try so the finally block can still build a response when
        // parsing fails; destEbrId and relatedEbdId stay empty unless an EBD package was read.
        EBDResponse ebdResponse = null;
        EBTarInputStream requestIS = null;
        String destEbrId = "";
        String relatedEbdId = "";
        try {
            // The name is assumed to carry a five-character prefix and a four-character extension,
            // e.g. "EBDT_123.tar" gives ebdFile "123.tar" and EBDID "123", matching the names
            // upload creates.
            String ebdFile = filename.substring(5);
            String EBDID = ebdFile.substring(0, ebdFile.length() - 4);
            // The check comes before the save, so only a bare name with no directory part ever
            // reaches the file manager; a rejected name falls into the IOException branch and gets
            // result code 5.
            if (!isPlainFileName(filename)) {
                throw new IOException("Invalid file name: " + filename);
            }
            m_FileManager.save(input, MediaType.TAR, filename);

            // The package is read back from the saved copy on disk, not from the request stream,
            // which save has already consumed.
            requestIS = new EBTarInputStream(m_FileManager.getFile(MediaType.TAR, filename));
            if (TYPE.EBD.equals(requestIS.getType())) { // 处理EBD包
                EBD pack = (EBD) requestIS.getContent();
                // The answer goes back to the sender: its SRC EBRID becomes the response
                // destination and its EBDID the related id.
                destEbrId = pack.getSRC().getEBRID();
                relatedEbdId = pack.getEBDID();

                ReceiveTar tar = new ReceiveTar(EBDID, "EBD");
                tar.setEbdType(EBDType.valueOf(pack.getEBDType()));

                // Only station parameter reports change state here; any other EBD type, or a
                // non-EBD package, is still answered with code 1 "OK".
                switch (tar.getEbdType()) {
                case EBRBSInfo:
                    this.processEBRBSInfo(pack);
                    break;
                default:
                    break;
                }
            }
            ebdResponse = new EBDResponse(1, "OK");
        } catch (InvalidEBDResponse ieb) {
            // A parse or validation failure supplies its own response, which is returned unchanged
            // to the sender.
            ebdResponse = ieb.getEBDResponse();
        } catch (IOException io) {
            ebdResponse = new EBDResponse(5, "处理文件失败");
        } finally {
            try {
                // Runs on every path, so the caller always receives a response tar, even when the
                // package could not be read; a failure while writing it is only printed.
                EBTarOutputStream responseOS = new EBTarOutputStream(
                        new EBD(this.localSRC, destEbrId, relatedEbdId, ebdResponse), output);
                IOUtils.closeQuietly(responseOS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            IOUtils.closeQuietly(requestIS);
        }
    }

    /**
     * Returns true only for a non-empty name that is neither "." nor "..", has no forward or back
     * slash, and equals its own last path element as File sees it.
     */
    private static boolean isPlainFileName(String name) {
        return !name.isEmpty()
               && !".".equals(name)
               && !"..".equals(name)
               && name.indexOf('/') < 0
               && name.indexOf('\\') < 0
               && new File(name).getName().equals(name);
    }

    /**
     * 接收到台站预置参数，进行相应的入库操作。
     */
    private void processEBRBSInfo(EBD ebd) {
        EBRBSInfo ebrbsInfo = (EBRBSInfo) ebd.getContent();
        List<EBRBSInfo.EBRBS> ebrbs = ebrbsInfo.getEBRBS();
        if (ebrbs != null) {
            for (EBRBSInfo.EBRBS ebrd : ebrbs) {
                // The EBRID is the lookup key, so a "Sync" report for a known code updates that
                // record in place and an unknown code creates a new one.
                Resource resource = m_ResourceDao.findByCode(ebrd.getEBRID());
                if ("Sync".equals(ebrd.getRptType())) {
                    if (resource == null) {
                        resource = new Resource();
                    }
                    resource.setName(ebrd.getEBRName());
                    resource.setCode(ebrd.getEBRID());
                    // Station parameters are kept as numbered attributes; the radio and TV
                    // parameter objects are stored as JSON strings, and attribute 35 keeps the URL
                    // that sendTransmits later posts to.
                    resource.addAttribute(41, ebrd.getEquipRoom());
                    resource.addAttribute(42, ebrd.getPopulation() + "");
                    resource.addAttribute(43, ebrd.getSquare());
                    resource.addAttribute(44,
                                          JSON.toJSONString(ebrd.getRadioParams()));
                    resource.addAttribute(45,
                                          JSON.toJSONString(ebrd.getTVParams()));
                    resource.addAttribute(46, ebrd.getLanguageCode());
                    resource.addAttribute(47, ebrd.getAreaCode());
                    resource.addAttribute(35, ebrd.getURL());
                    resource.setProtocol(Resource.Protocol.EB_LINKAGE);
                    // Latitude and longitude are parsed here, so an unparsable coordinate skips
                    // the save for this entry only; the loop goes on with the remaining entries.
                    try {
                        resource.setLatitude(new BigDecimal(ebrd.getLatitude()));
                        resource.setLongitude(new BigDecimal(ebrd.getLongitude()));
                        m_ResourceDao.save(resource);
                        logger.debug("保存台站适配器成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                        logger.debug("保存台站适配器错误：{}", e.getMessage());
                    }
                } else if ("Delete".equals(ebrd.getRptType())) {
                    if (resource != null) {
                        m_ResourceDao.delete(resource.getId());
                    }
                }
            }
        }
    }

    /**
     * 按一定内容自动生成一份 EBD TAR包用于测试。
     * 
     * @return 创建的 EBD TAR 文件。
     */
    public File createEBRBSInfo() {
        EBRBSInfo ebrbsInfo = new EBRBSInfo();
        EBRBSInfo.EBRBS ebrbs = new EBRBSInfo.EBRBS();
        ebrbs.setAreaCode("532625101");
        ebrbs.setEBRID("55326251020000303010309");
        ebrbs.setEBRName("白马镇台站适配器");
        ebrbs.setEquipRoom("白马镇机房");
        ebrbs.setLatitude("22.952763655");
        ebrbs.setLongitude("104.260795393");
        ebrbs.setLanguageCode("zho");
        ebrbs.setPopulation(123456.0F);
        ebrbs.setRelatedEBRAS(new EBRID("45326250000000301010201"));
        ebrbs.setRelatedEBRPS(new EBRID("45326250000000314020102"));
        ebrbs.setRelatedEBRST(new EBRID("55326251020000303010309"));
        ebrbs.setSquare("123456");
        ebrbs.setRptType("Sync");
        ebrbs.setURL("http://localhost:8083/webapp/");

        EBRBSInfo.EBRBS.RadioParams radioParams = new EBRBSInfo.EBRBS.RadioParams();
        radioParams.setAutoSwitch(2);
        radioParams.setBackup(2);
        radioParams.setChannelName("发射机123123");
        radioParams.setFreq(228);
        radioParams.setPower(8822);
        radioParams.setRemoteControl(2);
        ebrbs.setRadioParams(radioParams);

        EBRBSInfo.EBRBS.TVParams tvParams = new EBRBSInfo.EBRBS.TVParams();
        tvParams.setChannelName("数字电视123123");
        tvParams.setChannelNum("123123");
        tvParams.setFreq(229);
        tvParams.setFreq(9922);
        ebrbs.setTVParams(tvParams);

        List<EBRBSInfo.EBRBS> ebrbsList = new ArrayList<>();
        ebrbsList.add(ebrbs);

        ebrbsInfo.setEbrbs(ebrbsList);

        SRC src = new SRC("55326251020000303010309", "192.168.0.28:12288");
        EBD ebd = new EBD(src, "45326250000000314020102", ebrbsInfo);
        File outTarFile = m_FileManager.getFile(MediaType.TAR,
                                                String.format("EBDT_%s.tar", ebd.getEBDID()));
        EBTarOutputStream ebTarOs = null;
        try {
            ebTarOs = new EBTarOutputStream(ebd, outTarFile);
            ebTarOs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outTarFile;
    }

    /**
     * Collects the devices for the broadcast and sends each one its own EBD, addressed to its
     * code, with the same auxiliary files.
     */
    private void sendTransmits(Broadcast brd, EBM ebm, File... auxiliaryFiles) {
        Collection<Resource> resources = new ArrayList<>();
        for (String target : brd.getTargets()) {
            // A 23-character target is looked up as a single device code and kept only if it is
            // transmission coverage equipment using the EB_LINKAGE protocol.
            if (target.length() == 23) {
                Resource resourceByCode = m_ResourceDao.findByCode(target);
                if (resourceByCode.getSubcategory() == Subcategory.TRANSMISSION_COVERAGE_BROADCAST_EQUIPMENT
                    && resourceByCode.getProtocol() == Resource.Protocol.EB_LINKAGE) {
                    resources.add(resourceByCode);
                }
            } else {
                // Any other target is passed to the DAO query together with the transmission
                // coverage subcategory, IDLE status and enabled flag, and all matches are added;
                // the list has no de-duplication, so a device matched twice is sent the EBD twice.
                Collection<Resource> transmission = m_ResourceDao.findResourceByStatusAndEnabled(target, Subcategory.TRANSMISSION_COVERAGE_BROADCAST_EQUIPMENT, Resource.Status.IDLE, true);
                resources.addAll(transmission);
            }
        }
        if (resources.size() > 0) {
            for (Resource resource : resources) {
                String lowerUrl = resource.getAttribute(35);
                // Devices without a URL in attribute 35 are skipped silently.
                if (lowerUrl != null) {
                    this.upload(new EBD(this.localSRC, resource.getCode(), ebm), lowerUrl, auxiliaryFiles);
                }
            }
        }
    }

    @Override
    public void fireBroadcastStart(Broadcast brd) {
        EBM ebm = new EBM();
        List<File> auxiliaryFiles = new ArrayList<File>();
        ebm.setEBMID(brd.getId());
        ebm.setMsgBasicInfo(this.generateMsgBasicInfo(brd, 1));
        MsgContent content = this.generateMsgContent(brd, auxiliaryFiles);
        // A null content means an auxiliary file was missing and there was no streaming URL, so
        // nothing is sent to any device.
        if (content == null) {
            return;
        }
        ebm.getMsgContent().add(content);
        // An empty Dispatch entry is attached to the start message; the terminate message carries
        // none.
        Dispatch dispatch = new Dispatch();
        ebm.getDispatch().add(dispatch);

        sendTransmits(brd, ebm, auxiliaryFiles.toArray(new File[0]));
    }

    @Override
    public void fireBroadcastTerminate(Broadcast brd, Throwable e) {
        EBM ebm = new EBM();
        ebm.setEBMID(brd.getId());
        ebm.setMsgBasicInfo(this.generateMsgBasicInfo(brd, 2));

        sendTransmits(brd, ebm);
    }

    private MsgBasicInfo generateMsgBasicInfo(Broadcast broadcast, int msgType) {
        MsgBasicInfo msgInfo = new MsgBasicInfo();
        msgInfo.setMsgType(msgType);// 1：播发文件；2：终止文件。
        msgInfo.setEventType(broadcast.getEventType());
        // Severity is the ordinal of the event level enum, so reordering that enum changes the
        // value sent.
        msgInfo.setSeverity(broadcast.getEventLevel().ordinal());
        // Send time and start time are both taken from the broadcast begin time; a missing time is
        // sent as an empty string.
        msgInfo.setSendTime(broadcast.getBeginTime() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(broadcast.getBeginTime()));
        msgInfo.setStartTime(broadcast.getBeginTime() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(broadcast.getBeginTime()));
        msgInfo.setEndTime(broadcast.getEndTime() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(broadcast.getEndTime()));

        // 信息源信息
        msgInfo.setSenderCode(broadcast.getOrganCode());
        msgInfo.setSenderName(broadcast.getOrganName());

        return msgInfo;
    }

    /**
     * 根据播发事件的属性值生成EBM包的消息内容（用于逐级传输 EBD 包的部分参数）。同时将 EBM 包中的附加文件信息添加到auxiliaryFiles列表中，用于随后EBM包的生成。
     * 
     * @param broadcast
     *                    播发事件对象。
     * @param auxiliaryFiles
     *                    当前 EBM 包中的附加文件信息列表，在生成 EBM 包 之间创建此列表。
     * @return 返回生成的消息内容；附加文件不存在且无流媒体地址时返回 null。
     */
    private MsgContent generateMsgContent(Broadcast broadcast, List<File> auxiliaryFiles) {
        Content text = broadcast.getContent(MediaType.TEXT);// 主文字
        MsgContent content = new MsgContent();
        content.setLanguageCode("zho");// 语言代码
        content.setMsgTitle(broadcast.getTitle());// 消息标题
        // All broadcast targets, whether device codes or not, are joined with commas into the area
        // code.
        content.setAreaCode(StringUtils.join(broadcast.getTargets(), ","));// 传播区域代码
        if (text == null) {
            content.setMsgDesc("");
        } else {
            content.setMsgDesc(text.getValue());// 消息描述
        }

        for (Content bcon : broadcast.getContents()) {
            // Auxiliary entries are only built when the media source is FILE, and text contents
            // are never treated as attachments.
            if (MediaContent.Source.FILE.equals(broadcast.getMediaSource()) && !MediaType.TEXT.equals(bcon.getType())) {
                MsgContent.Auxiliary auxiliary = new MsgContent.Auxiliary();
                auxiliary.setAuxiliaryType(bcon.getType().ordinal());
                File auxiliaryFile = m_FileManager.getFile(MediaType.AUDIO, bcon.getValue().replace("file://", ""));
                if (auxiliaryFile.exists()) {
                    auxiliaryFiles.add(auxiliaryFile);
                    // The description names the file with an "EBDR_" prefix; the file itself is
                    // sent in the tar by upload.
                    auxiliary.setAuxiliaryDesc("EBDR_" + auxiliaryFile.getName());
                } else {
                    String rtspUrl = broadcast.getStreamingUrl();
                    // A streaming URL of three characters or fewer counts as missing; one missing
                    // file then aborts the whole content, even if earlier files were already added
                    // to auxiliaryFiles.
                    if (rtspUrl == null || rtspUrl.length() <= 3) {
                        logger.error("附加文件“" + bcon.getValue() + "”不存在");
                        return null;
                    } else {
                        auxiliary.setAuxiliaryDesc(rtspUrl);
                    }
                }
                content.getAuxiliary().add(auxiliary);
            }
        }
        return content;
    }

    /**
     * 逐级向下级 EBWP 发送 EBD 包。
     * 
     * @param ebd
     *            发送 EBD 包。
     * @param lowerUrl
     *            下级 EBM 服务地址。
     * @param auxiliaryFiles
     *            随包发送的附加文件。
     */
    public void upload(EBD ebd, String lowerUrl, File... auxiliaryFiles) {
        // A new client is made per upload and closed in the finally block, so nothing is shared
        // between devices.
        CloseableHttpClient httpclient = HttpClients.createMinimal();
        CloseableHttpResponse response = null;
        // The log record is created up front and saved in the finally block, so every attempt
        // leaves exactly one SendTar row whether it succeeds or fails.
        SendTar sendInfo = new SendTar(ebd.getEBDID(), ebd.getDEST().getEBRID(), ebd.getEBDType(), new Timestamp(System.currentTimeMillis()));
        try {
            // The tar is named after the EBDID; the same EBD id always writes to the same file.
            File outTarFile = m_FileManager.getFile(MediaType.TAR, String.format("EBDT_%s.tar", ebd.getEBDID()));

            EBTarOutputStream ebTarOs = new EBTarOutputStream(ebd, outTarFile);
            for (File auxiliaryFile : auxiliaryFiles) {
                ebTarOs.addResourceFile(auxiliaryFile);
            }
            // The tar must be closed before it is attached, otherwise the posted file would be
            // incomplete.
            ebTarOs.close();

            MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
            multipartEntityBuilder.addBinaryBody("field1", outTarFile);

            HttpPost httppost = new HttpPost(lowerUrl);
            httppost.setEntity(multipartEntityBuilder.build());

            response = httpclient.execute(httppost);
            HttpEntity httpEntity = response.getEntity();

            InputStream input = httpEntity.getContent();

            // Only an HTTP 200 reply is parsed as a response EBD, with its result code and
            // description copied into the log; a non-EBD reply gets -1.
            if (response.getStatusLine().getStatusCode() == 200) {
                EBTarInputStream responseIs = null;
                try {
                    // 解析返回状态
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
                } finally {
                    IOUtils.closeQuietly(responseIs);
                }
            } else {
                sendInfo.setResultCode(-1);
                // For other status codes the body is read as UTF-8 text and logged with result
                // code -1.
                sendInfo.setResultDesc(new String(FileUtils.readAllBytes(input), "UTF-8"));
            }

            EntityUtils.consume(httpEntity);
        } catch (Exception e) {
            // Any failure, including a reply whose content is not an EBDResponse, is logged with
            // code -2 and the exception message.
            sendInfo.setResultCode(-2);
            sendInfo.setResultDesc(e.getMessage());
        } finally {
            IOUtils.closeQuietly(response);
            IOUtils.closeQuietly(httpclient);
            m_SendTarDao.save(sendInfo);
        }
    }
}
