/*
 * Loads the platform licence and applies it. initialize takes an encrypted string from loadusb, or
 * from the classpath file authorization.key when that yields nothing, decrypts it with the
 * embedded RSA public key and unpacks a fixed byte layout. Byte 0 holds the region level, bytes
 * 1-6 the region code, bytes 7-12 the publish date and validity, and bytes 13-23 the quotas and
 * module flags. If the region or this platform's own Resource row is missing from the database, it
 * is created. The getters read state that initialize sets, so initialize must run first.
 */
package com.bravalio.ebwp;

import com.softkey.jsyunew3;
import com.bravalio.authority.dao.RegionDao;
import com.bravalio.authority.model.Region;
import com.bravalio.resource.dao.ResourceDao;
import com.bravalio.resource.model.Category;
import com.bravalio.resource.model.Resource;
import com.bravalio.resource.model.Subcategory;
import com.bravalio.utils.BCD;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;
import java.util.Date;
import java.util.Optional;

import javax.crypto.Cipher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public final class SystemAuthorization {
	private static final Logger logger = LoggerFactory.getLogger("logger.app");

	/**
	 * Captured when the class is loaded, not when initialize runs.
	 */
	public static final long START_TIME = System.currentTimeMillis();// 启动时间

	// X.509 编码的 RSA 公钥
	private static final byte[] PUBLIC_KEY = {};

	/**
	 * These defaults stay in effect until initialize overwrites them.
	 */
	private int regionLevel = 0;// 授权区域级别
	private String regionCode = null;// 授权区域编码

	private Calendar pubdate = null;// 发布日期
	private Calendar authorizedTime = null;// 授权到期时间
	private int terminalAccessQuantity = 1;// 终端接入数量
	private int ebmpAccessQuantity = 1;// 应急广播平台接入数量
	private int RTSPServerQuantity = 1;// RTSP服务器数量
	private byte[] moduleAuthorization = new byte[4];// 模块授权信息

	private Region region;
	private Resource self;

	@Autowired
	private RegionDao m_RegionDao;

	/**
	 * The order matters: decode the licence, resolve the region, then call loadResourceInfo, which
	 * reads region, then parse the dates and quotas. Any exception from reading or decrypting
	 * propagates and leaves the later fields at their defaults.
	 */
	public void initialize(ResourceDao dao) throws Exception {
		String encryptStr = "";
		
		encryptStr = loadusb();
		
		// A null or empty result from loadusb falls back to the bundled key file, read into a
		// 256-byte buffer with a single call.
		if(encryptStr==null ||"".equals(encryptStr)){
			byte[] encryptData = new byte[256];
			InputStream in = this.getClass().getResourceAsStream("/authorization.key");
			int len = in.read(encryptData);
			in.close();
			encryptStr = new String(encryptData, 0, len);
		}// 获取加密授权信息

		byte[] data = decrypt(encryptStr);// 获取解密后的授权信息

		// Masking with 0xff reads the signed byte as a value from 0 to 255.
		regionLevel = data[0] & 0xff;
		byte[] regbyte = new byte[6];
		System.arraycopy(data, 1, regbyte, 0, 6);
		regionCode = BCD.encode(regbyte);
		// Level 0 uses the database root region and replaces the decoded code with that region's
		// id.
		if(this.regionLevel==0){
			region = this.m_RegionDao.findRoot();
			regionCode = region.getId();
		}else{
			// Trims the decoded code to the digits for the level. Level 1 is fixed to 86, level 3
			// keeps (3-1)*2 = 4 characters, level 4 keeps 6 and level 5 keeps 9. Levels above 5
			// keep the whole code.
			if (this.regionLevel == 1) {
				regionCode = "86";
			} else if (this.regionLevel < 5) {
				regionCode = this.regionCode.substring(0, (this.regionLevel - 1) * 2);
			} else if (this.regionLevel == 5) {
				regionCode = this.regionCode.substring(0, 9);
			}
			
			// 根据 授权区域编码 获取region对象
			Optional<Region> optional = this.m_RegionDao.findById(regionCode);
			if (optional.isPresent()) {
				this.region = optional.get();
			} else {
				// A region that is not found is built as a top-level placeholder and saved, so
				// later lookups find it.
				logger.error("数据库中无该授权区域-" + regionCode + "("+encryptStr+")");

				this.region = this.creatRegionByCode(regionCode, regionLevel);

				this.m_RegionDao.save(this.region);
			}
		}

		// Must run after region is set, because a new self resource copies the region's name,
		// position and id.
		loadResourceInfo(dao);// 加载资源表中自身信息

		// The year is read as a big-endian two-byte value: bytes 0x01, 0x02 give 0x0102 = 258.
		int year = ((data[7] << 8) & 0xff00) | (data[8] & 0x00ff);
		int month = data[9] & 0xff;
		int date = data[10] & 0xff;
		pubdate = Calendar.getInstance();
		// The month is stored 1-based, while Calendar months start at 0.
		pubdate.set(year, month - 1, date, 0, 0, 0);

		// dtype 0 means a fixed far-future expiry. Any other value is used as a Calendar field
		// constant: dtype 2 (Calendar.MONTH) with duration 6 expires six months after pubdate.
		int dtype = data[11] & 0xff;
		authorizedTime = Calendar.getInstance();
		if (dtype == 0) {
			authorizedTime.set(2999, 0, 1, 0, 0, 0);
		} else {
			int duration = data[12] & 0xff;
			authorizedTime = (Calendar) pubdate.clone();
			authorizedTime.add(dtype, duration);
		}

		// Four bytes, big-endian. Each mask removes the sign bits Java adds when it widens a
		// negative byte, so 0x00, 0x00, 0x01, 0x00 gives 256.
		terminalAccessQuantity = ((data[13] << 24) & 0xff000000) | ((data[14] << 16) & 0x00ff0000)
				| ((data[15] << 8) & 0x0000ff00) | (data[16] & 0x000000ff);
		// The platform quota is two bytes and the RTSP server count is one byte, both read
		// unsigned.
		ebmpAccessQuantity = ((data[17] << 8) & 0x0000ff00) | (data[18] & 0x000000ff);
		RTSPServerQuantity = data[19] & 0xff;

		// 第20~23字节为模块授权信息
		System.arraycopy(data, 20, moduleAuthorization, 0, 4);
	}

	/**
	 * Builds an unsaved placeholder whose name and full name are the code itself, with parent id
	 * 0. The caller must save it.
	 */
	public Region creatRegionByCode(String regionId, int level) {
		Region region = new Region();
		region.setId(regionId);
		region.setParentId("0");
		region.setLevel(level);
		region.setName(regionId);
		region.setFullName(regionId);
		region.setValid(true);
		return region;
	}

	public int getRegionLevel() {
		return regionLevel;
	}

	public Region getRegion() {
		return region;
	}

	public Resource getSelf() {
		return self;
	}

	public Date getPubdate() {
		return pubdate.getTime();
	}

	public Date getAuthorizedTime() {
		return authorizedTime == null ? null : authorizedTime.getTime();
	}

	public int getTerminalAccessQuantity() {
		return terminalAccessQuantity;
	}

	public int getEbmpAccessQuantity() {
		return ebmpAccessQuantity;
	}

	public int getRTSPServerQuantity() {
		return RTSPServerQuantity;
	}

	public byte[] getModuleAuthorization() {
		return moduleAuthorization;
	}

	/**
	 * Whole days until expiry, truncated by integer division. With 36 hours left the result is 1,
	 * and less than a day past expiry still gives 0.
	 */
	public int getRemainingDays() {
		return (int) ((authorizedTime.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / (24 * 3600 * 1000));
	}

	/**
	 * Converts the text to bytes with BCD.decode before RSA decryption.
	 */
	public byte[] decrypt(String encryptedData) throws Exception {
		return decrypt(BCD.decode(encryptedData));
	}

	/**
	 * Decrypts with the public key, which recovers data encrypted with the matching private key.
	 * The key is rebuilt on every call, and plain "RSA" uses the provider's default mode and
	 * padding.
	 */
	public byte[] decrypt(byte[] encryptedData) throws Exception {
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(PUBLIC_KEY);
		PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
		Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
		cipher.init(Cipher.DECRYPT_MODE, pubKey);
		return cipher.doFinal(encryptedData);
	}

	/**
	 * Builds the code for a new self resource: the level digit, then the region code padded with
	 * zeros, then a fixed suffix. Level 3 with code 1101 gives 3 + 1101 + 00000000 + 0101010101.
	 * Level 1 writes only zeros, and levels outside 1-6 put nothing between the level and the
	 * suffix.
	 */
	private String getSelfCode() {
		StringBuilder code = new StringBuilder();
		code.append(this.regionLevel);
		switch (this.regionLevel) {
		case 1:
			code.append("000000000000");
			break;
		case 2:
			code.append(this.regionCode).append("0000000000");
			break;
		case 3:
			code.append(this.regionCode).append("00000000");
			break;
		case 4:
			code.append(this.regionCode).append("000000");
			break;
		case 5:
			code.append(this.regionCode).append("000");
			break;
		case 6:
			code.append(this.regionCode);
			break;
		}
		code.append("0101010101");
		return code.toString();
	}

	/**
	 * Reuses the stored self resource when the DAO finds one, so the code and name set on the
	 * first run stay fixed. Otherwise it creates the resource, saves it and keeps the saved
	 * instance.
	 */
	private void loadResourceInfo(ResourceDao dao) throws Exception {
		self = dao.getSelf();
		if (self == null) {
			self = new Resource();
			self.setId("000000000001");
			self.setCode(getSelfCode());
			self.setCategory(Category.EMERGENCY_BROADCAST_PLATFORM);
			self.setSubcategory(Subcategory.SYSTEM);
			self.setName(region.getName() + "应急广播平台");
			self.setLongitude(region.getLongitude());
			self.setLatitude(region.getLatitude());
			self.setRegionId(region.getId());
			self.setIsSelf(true);
			self = dao.save(self);
		}
	}

	/**
	 * Returns null when the library reports it is unusable, when no device is found or when the
	 * read fails. Otherwise it returns the string read from address 0 with length 128.
	 */
	private static String loadusb() {
		String Ret = "";
		if(!jsyunew3.canuse){
			return null;
		}
		String DevicePath = jsyunew3.FindPort(0);
		System.out.println("加密锁位置: <" + DevicePath + ">");
		
		// Each call's result is checked through get_LastError, not through its return value.
		if (jsyunew3.get_LastError() != 0) {
			System.out.println("未找到加密锁,请插入加密锁后，再进行操作。");
			return null;
		}
		
		short address = 0;
		short len = 128;
		String outString = jsyunew3.NewReadString(address, len, "FFFFFFFF", "FFFFFFFF",
				DevicePath);
		
		if (jsyunew3.get_LastError() != 0) {
			System.out.println("读字符串失败");
			return null;
		}
		Ret = outString;

		System.out.println("读字符串成功：" + outString);
		return Ret;
	}
}
