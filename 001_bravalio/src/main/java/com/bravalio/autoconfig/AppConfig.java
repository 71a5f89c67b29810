/*
 * Loads bean definitions from classpath file context-app.xml into the Spring context.
 */
package com.bravalio.autoconfig;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

/**
 * Empty body; the annotations alone register the XML beans.
 */
@Configuration
@ImportResource(locations={"classpath:context-app.xml"})
public class AppConfig {

}
