package com.bravalio.resource.model;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Embedded in an owning entity, but every column lives in eb_resources_leds. The owner must
 * therefore declare that secondary table.
 */
@Embeddable
public class LED implements Cloneable {

	/**
	 * @see com.bravalio.resource.model.LED#setBrightness(Integer)
	 */
	@Column(name = "brightness", table = "eb_resources_leds")
	private Integer brightness;

	/**
	 * 图片播出类型
	 * 
	 * 
	 * @see com.bravalio.resource.model.LED#setPictureAppear(String)
	 */
	@Column(name = "picture_appear", table = "eb_resources_leds")
	private String pictureAppear;

	/**
	 * 文字播出类型
	 * 
	 * 
	 * @see com.bravalio.resource.model.LED#setTextAppear(String)
	 */
	@Column(name = "text_appear", table = "eb_resources_leds")
	private String textAppear;

	/**
	 * 是否启用
	 * 
	 * @see com.bravalio.resource.model.LED#setUsed(Boolean)
	 */
	@Column(name = "used", table = "eb_resources_leds")
	private Boolean used = false;

	/**
	 * @return 返回LED的亮度
	 */
	public Integer getBrightness() {
		return brightness;
	}

	/**
	 * 设置LED灯的亮度
	 * 
	 * @param brightness LED亮度
	 */
	public void setBrightness(Integer brightness) {
		// No range check here. Any Integer, including null, is stored as given.
		this.brightness = brightness;
	}

	/**
	 * @return 图片播出类型
	 */
	public String getPictureAppear() {
		return pictureAppear;
	}

	/**
	 * 设置图片播出类型
	 * 
	 * @param pictureAppear 图片播出类型
	 */
	public void setPictureAppear(String pictureAppear) {
		this.pictureAppear = pictureAppear;
	}

	/**
	 * @return 文字播出类型
	 */
	public String getTextAppear() {
		return this.textAppear;
	}

	/**
	 * 设置文字播出类型
	 * 
	 * @param textAppear
	 */
	public void setTextAppear(String textAppear) {
		this.textAppear = textAppear;
	}

	/**
	 * @return 是否启用
	 */
	public Boolean isUsed() {
		// Returns a boxed value that is null after setUsed(null) or a null column, so callers that
		// unbox must check first.
		return used;
	}

	/**
	 * 设置是否启用
	 * 
	 * @param used
	 */
	public void setUsed(Boolean used) {
		this.used = used;
	}

	/**
	 * A shallow copy is enough because every field is an Integer, String or Boolean, all
	 * immutable.
	 */
	@Override
	protected LED clone() throws CloneNotSupportedException {
		return (LED) super.clone();
	}

	/**
	 * 图片部分出现类型
	 * 
	 * 
	 */
	public enum PictureAppearType {
		/**
		 * 无播出类型
		 */
		NONE,

		/**
		 * 全屏显示
		 */
		FULLSCREEN,
		/**
		 * 局部显示
		 */
		PARTSCREEN;
	}

	/**
	 * 局部所在屏幕的垂直位置
	 * 
	 * 
	 */
	public enum PictureAppearYPosition {
		/**
		 * 无位置
		 */
		NONE,
		/**
		 * 上
		 */
		ABOVE,
		/**
		 * 中间
		 */
		MIDDLE,

		/**
		 * 下面
		 */
		BELOW;
	}

	/**
	 * 局部所在屏幕的水平位置
	 * 
	 * 
	 */
	public enum PictureAppearXPosition {
		/**
		 * 无位置
		 */
		NONE,
		/**
		 * 左边
		 */
		LEFT,
		/**
		 * 中间
		 */
		MIDDLE,

		/**
		 * 右边
		 */
		RIGHT;
	}

	/**
	 * Scroll direction for text. NONE comes first.
	 */
	public enum TextAppearDirection {
		/**
		 * 无
		 */
		NONE,

		/**
		 * 左
		 */
		LEFT,

		/**
		 * 右
		 */
		RIGHT,

		/**
		 * 上
		 */
		UP,

		/**
		 * 下
		 */
		DOWN;
	}

	/**
	 * Only tells static text from moving text; there is no speed level.
	 */
	public enum TextAppearSpeed {
		/**
		 * 静止显示
		 */
		STATIC,

		/**
		 * 非静止
		 */
		OTHER;
	}

	/**
	 * Vertical position of the text area. NONE comes first.
	 */
	public enum TextAppearPosition {
		/**
		 * 无
		 */
		NONE,

		/**
		 * 上
		 */
		ABOVE,

		/**
		 * 中
		 */
		MIDDLE,

		/**
		 * 下
		 */
		BELOW;
	}
}
