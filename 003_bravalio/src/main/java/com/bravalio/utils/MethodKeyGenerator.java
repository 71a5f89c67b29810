/*
 * Builds Spring cache keys that include the name of the invoked method.
 */
package com.bravalio.utils;

import java.lang.reflect.Method;

import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.cache.interceptor.SimpleKey;
import org.springframework.cache.interceptor.SimpleKeyGenerator;

/**
 * Cache key of the method name and its arguments, so methods that share one cache, such as
 * RegionDao's findById and existsById, keep apart the entries of one argument.
 */
public class MethodKeyGenerator implements KeyGenerator {

	@Override
	public Object generate(Object target, Method method, Object... params) {
		// Pairs the method name with Spring's default key for the arguments. The target object is
		// not part of the key, so same-named methods of different beans in one cache share
		// entries.
		return new SimpleKey(method.getName(), SimpleKeyGenerator.generateKey(params));
	}
}
