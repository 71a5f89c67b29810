package com.bravalio.utils.enumeration;

/**
 * 枚举基类
 */
public interface BaseEnum {
    /**
     * 获得枚举的整型值
     * @return 枚举对应的整型值
     */
    int getValue();

    /**
     * Redeclaring Object's methods forces nothing; implementers inherit Object's versions.
     */
    boolean equals(Object obj);

    int hashCode();
}
