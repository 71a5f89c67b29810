/*
 * Spring runs the post-processor before any ordinary bean is created, so the systemAuthorization
 * bean from the context is replaced before anything can inject it. REGION, TERMINALS and
 * SUPERIOR_CODE are the values the other tests compare against.
 */
package com.bravalio;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.bravalio.authority.dao.RegionDao;
import com.bravalio.authority.model.Region;
import com.bravalio.ebwp.SystemAuthorization;
import com.bravalio.resource.dao.ResourceDao;
import com.bravalio.resource.model.Category;
import com.bravalio.resource.model.Resource;
import com.bravalio.resource.model.Subcategory;

import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;

/**
 * Begins the tests behind the licence check: context-app.xml's SystemAuthorization is replaced by
 * a mock that gives the licensed region and quotas, and whose initialize leaves what a licensed
 * start leaves, the region and the self resource 000000000001. It also registers the superior
 * platform 000000000002 at the tests' peer.
 */
@TestConfiguration
public class LicensedStart {

	/**
	 * A six-digit county id. The tests trim it to "5326" for prefix queries and pass
	 * "532625000000" as an area code.
	 */
	public static final String REGION = "532625";

	/**
	 * The terminal quota the mock reports.
	 */
	public static final int TERMINALS = 5;

	public static final String SUPERIOR_CODE = "35326000000000101010101";

	/**
	 * Declared static, as a Spring BeanFactoryPostProcessor bean method should be, so this
	 * post-processor can run without creating the configuration class first.
	 */
	@Bean
	static BeanFactoryPostProcessor licensedAuthorization() {
		return factory -> {
			Region region = new Region();
			region.setId(REGION);
			region.setParentId("5326");
			region.setName("测试县");
			region.setFullName("测试县");
			region.setLevel(4);
			region.setValid(true);

			SystemAuthorization authorization = mock(SystemAuthorization.class);
			when(authorization.getRegion()).thenReturn(region);
			when(authorization.getTerminalAccessQuantity()).thenReturn(TERMINALS);
			when(authorization.getEbmpAccessQuantity()).thenReturn(1);
			try {
				// The answer runs each time initialize is called. It takes the ResourceDao passed
				// as the first argument and fetches RegionDao at that moment, because repositories
				// are not yet available while the post-processor itself runs.
				doAnswer(call -> {
					ResourceDao dao = call.getArgument(0);
					factory.getBean(RegionDao.class).save(region);
					// The self resource is created only when none exists, so a database kept from
					// an earlier run keeps its own self. The superior is saved every time and so
					// always points at the current SUPERIOR peer.
					if (dao.getSelf() == null) {
						Resource self = new Resource();
						self.setId("000000000001");
						self.setCategory(Category.EMERGENCY_BROADCAST_PLATFORM);
						self.setSubcategory(Subcategory.SYSTEM);
						self.setName(region.getName() + "应急广播平台");
						self.setRegionId(REGION);
						self.setIsSelf(true);
						dao.save(self);
					}
					Resource superior = new Resource();
					superior.setId("000000000002");
					superior.setCode(SUPERIOR_CODE);
					superior.setCategory(Category.EMERGENCY_BROADCAST_PLATFORM);
					superior.setSubcategory(Subcategory.SYSTEM);
					superior.setName("上级平台");
					superior.setRegionId("5326");
					superior.setIsParent(true);
					superior.addAttribute(35, PlatformTest.SUPERIOR.url("/linkage.do"));
					dao.save(superior);
					return null;
				}).when(authorization).initialize(any());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			((BeanDefinitionRegistry) factory).removeBeanDefinition("systemAuthorization");
			factory.registerSingleton("systemAuthorization", authorization);
		};
	}
}
