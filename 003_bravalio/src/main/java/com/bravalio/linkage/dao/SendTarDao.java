package com.bravalio.linkage.dao;

import com.bravalio.linkage.model.SendTar;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * @Comment 说明： 发送EBDER消息、接收EBDERe 后存储接收EBDERe 
 */
public interface SendTarDao extends JpaRepository<SendTar, String>, JpaSpecificationExecutor<SendTar> {

	/**
	 * 
	 * @Comment 通过EBDID 查询SendTar 实体
	 * @param ebdid 
	 *            需要查询的编码
	 */
	SendTar findByEbdid(String ebdid);
}
