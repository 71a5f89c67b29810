/*
 * Keeps an in-memory index of device resources on top of the persistence-layer
 * ResourceInternalDao, and sends saves, deletes and status changes through it. At startup,
 * afterPropertiesSet loads every stored resource into updateMap. updateMap files each resource by
 * id and by code, puts enabled ones (and streaming-media services) into category and subcategory
 * indexes, puts disabled ones among the unregistered, and picks out self, parent and the first RDS
 * adapter. save merges or creates a resource, fills in a missing ID and 23-character code,
 * persists it and runs updateMap again so the maps follow the database. Most queries read these
 * maps; a null, empty or "86" region means no region filter, and any other region matches by id
 * prefix.
 */
package com.bravalio.resource.dao;

import com.bravalio.authority.dao.RegionDao;
import com.bravalio.authority.model.Region;
import com.bravalio.ebwp.SystemAuthorization;
import com.bravalio.resource.model.Category;
import com.bravalio.resource.model.Log;
import com.bravalio.resource.model.Record;
import com.bravalio.resource.model.Resource;
import com.bravalio.resource.model.StreamingTarget;
import com.bravalio.resource.model.Subcategory;
import com.bravalio.utils.RegionUtil;
import com.bravalio.utils.SimplePage;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Spring calls afterPropertiesSet once the fields are injected, so the maps are filled before any
 * other method here reads them.
 */
public final class  ResourceDao implements InitializingBean {

    private static final Logger logger = LoggerFactory.getLogger(ResourceDao.class);

    @Autowired
    private ResourceInternalDao m_ResourceDao;

    @Autowired
    private RecordDao m_RecordDao;

    @Autowired
    private LogDao m_LogDao;

    @Autowired
    private SystemAuthorization m_Authorization;

    @Autowired
    private RegionDao m_RegionDao;

    @Autowired
    private StreamingTargetDao streamingTargetDao;


    /**
     * 当前节点
     */
    private Resource self;

    /**
     * 父级节点
     */
    private Resource parent;

    /**
     * 首个广播设备
     */
    private Resource primeRDS;

    // id: resource key:id
    private final Map<String, Resource> m_Resources = new ConcurrentHashMap<>();
    // code: resource key:code
    private final Map<String, Resource> m_ResourcesByCode = new ConcurrentHashMap<>();
    //subcategory：resources
    private final Map<Subcategory, Map<String, Resource>> m_Subcategory;
    //category：resources
    private final Map<Category, Map<String, Resource>> m_Category;
    //未注册设备 key:id
    private final Map<String,Resource> m_Unregistered = new ConcurrentHashMap<>();

    /**
     * Gives both index maps one empty inner map per enum constant, so get returns a map for every
     * defined value and the code below can call put or remove without null checks.
     */
    public ResourceDao() {
        m_Subcategory = new ConcurrentHashMap<>();
        for (Subcategory c : Subcategory.values()) {
            m_Subcategory.put(c, new ConcurrentHashMap<>());
        }
        m_Category = new ConcurrentHashMap<>();
        for (Category c : Category.values()) {
            m_Category.put(c, new ConcurrentHashMap<>());
        }
    }

    /* getter */
    public Resource getSelf() {
        return self;
    }

    public Resource getParent() {
        return parent;
    }

    public Resource getPrimeRDS() {
        return primeRDS;
    }

    /**
     * Returns the live value view of the id map, so it follows later puts and removals and holds
     * disabled resources as well as enabled ones.
     */
    public Collection<Resource> findAll() {
        return m_Resources.values();
    }

    /**
     * 获取未注册设备
     * @return
     */
    public Map<String,Resource> findUnregistered(){
        // Returns the internal map itself, so a change made by a caller alters the cache directly.
        return m_Unregistered;
    }

    public SimplePage<Resource> getUnregisteredByPage(Subcategory subcategory, Category category,
                                                      Resource.Protocol protocol, String region, String id,
                                                      Integer page, Integer limit) {
        // The caller's page is 1-based, hence page - 1, and results are ordered by code; page must
        // not be null because page - 1 unboxes it.
        SimplePage<Resource> pages = new SimplePage<>(Comparator.comparing(Resource::getCode), page - 1, limit);
        Stream<Resource> stream = findUnregistered().values().stream();

        // Each filter applies only when its argument is set and not NONE; a null or NONE value
        // leaves that dimension unfiltered.
        if (subcategory != null && !Subcategory.NONE.equals(subcategory)) {
            stream = stream.filter(resource -> resource.getSubcategory().equals(subcategory));
        }
        if (category != null && !Category.NONE.equals(category)) {
            stream = stream.filter(resource -> resource.getCategory().equals(category));
        }
        if (protocol != null && !Resource.Protocol.NONE.equals(protocol)) {
            stream = stream.filter(resource -> resource.getProtocol().equals(protocol));
        }
        // Regions match by id prefix: region "33" keeps "3301" and "330102", while an empty region
        // or "86" skips this filter.
        if (StringUtils.isNotEmpty(region) && !"86".equals(region)) {
            stream = stream.filter(resource -> resource.getRegionId().startsWith(region));
        }

        // The id filter is a substring match, not equality: "0002" keeps every id that contains
        // it.
        if (StringUtils.isNotEmpty(id)) {
            stream = stream.filter(resource -> resource.getId().contains(id));
        }
        pages.setContent(stream.collect(Collectors.toList()));

        return pages;
    }

    public SimplePage<Resource> findByPages(Subcategory subcategory, Category category,
                                            Resource.Protocol protocol, String regionId,String id,int page,int limit) {
        // A negative page or a limit below 1 returns null rather than an empty page.
        if(page < 0 || limit < 1){
            return null;
        }
        SimplePage<Resource> pages = new SimplePage<>(Comparator.comparing(Resource::getCode), page - 1, limit);
        Stream<Resource> stream;
        // Picks the narrowest source first: the category index narrowed by subcategory, else the
        // subcategory index, else every cached resource. Only the last source includes disabled
        // resources, and here NONE is an ordinary value that selects the NONE index.
        if(category != null) {
            stream = m_Category.get(category).values().stream();
            if(subcategory != null){
                stream = stream.filter(resource -> resource.getSubcategory() == subcategory);
            }
        }else {
            if(subcategory != null){
                stream = m_Subcategory.get(subcategory).values().stream();
            }else {
                stream = m_Resources.values().stream();
            }
        }
        if(StringUtils.isNotEmpty(regionId) && !"86".equals(regionId)){
            stream = stream.filter( resource -> resource.getRegionId().startsWith(regionId));
        }

        if(StringUtils.isNotEmpty(id)){
            stream = stream.filter(resource -> resource.getId().contains(id));
        }

        if(protocol != null) {
            stream = stream.filter(resource -> resource.getProtocol().equals(protocol));
        }
        pages.setContent(stream.collect(Collectors.toList()));
        return pages;
    }



    /**
     * 通过资源ID查找
     *
     * @param id 资源ID
     * @return 发现
     */
    public Resource findByID(String id) {
        return m_Resources.get(id);
    }

    /**
     * 通过资源编码查找
     *
     * @param code 编码
     * @return 发现
     */
    public Resource findByCode(String code) {
        // A null code returns null at once, because ConcurrentHashMap.get throws on a null key.
        return code == null ? null : m_ResourcesByCode.get(code);
    }

    public List<List<String>> findForCombo() {
        // Delegates to the persistence layer, so the result comes from the database and not from
        // the cache.
        return m_ResourceDao.findForCombo();
    }

    public List<List<String>> findOffAndAll() {
        return m_ResourceDao.findOffAndAll();
    }

    public List<Resource> findByCodes(String[] codes){
        List<Resource> resources = new LinkedList<>();
        // Keeps the order of the codes and adds a null entry for an unknown code instead of
        // skipping it.
        for (String code : codes) {
            resources.add(findByCode(code));
        }
        return resources;
    }

    /**
     * 根据业务大类查找
     *
     * @param category 业务大类
     * @return 资源
     */
    public Collection<Resource> findByCategory(Category category) {
        // Returns a live view of the category index, or null for a null category.
        return category != null ? m_Category.get(category).values() : null;
    }

    /**
     * 根据业务大类和行政区域查找
     *
     * @param category 业务大类
     * @return 资源
     */
    public Collection<Resource> findByCategoryAndRegion(Category category, String regionId) {
        if (category != null){
            Collection<Resource> resources= m_Category.get(category).values();
            List<Resource> result = new ArrayList<>();
            // Null, empty or "86" return a copy of the whole index; otherwise only resources whose
            // region id starts with regionId are kept, so "3301" keeps "330102" but not "3302".
            if (regionId == null || "".equals(regionId) || "86".equals(regionId)){
                result.addAll(resources);
                return result;
            }
            for (Resource resource: resources){
                if (resource.getRegionId().startsWith(regionId)) {
                    result.add(resource);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 根据业务子类查找
     *
     * @param subcategory 业务子类
     * @return 资源
     */
    public Collection<Resource> findBySubcategory(Subcategory subcategory) {
        return subcategory != null ? m_Subcategory.get(subcategory).values() : null;
    }

    /**
     * A null or unknown id does nothing; otherwise the cached object is changed in place,
     * persisted and indexed again, which moves it between the enabled indexes and m_Unregistered.
     */
    public void update(String resourceId,Boolean enable){
        Resource oResource = null;
        if(resourceId != null){
            oResource = m_Resources.get(resourceId);
        }
        if(oResource != null){
            oResource.setEnable(enable);
            m_ResourceDao.save(oResource);
            updateMap(oResource);
        }
    }


    /**
     * @Description: 查询业务下所有设备
     * @Param: subcategory 业务子类别
     * @Return:
     */
    public Collection<Resource> findAllBySubcategory(Subcategory subcategory, String regionId) {
        if (subcategory != null) {
            // Reads from the database, so unlike the two-argument findBySubcategory it also
            // returns disabled resources; with no region filter the repository's collection is
            // returned as is.
            Collection<Resource> resources = m_ResourceDao.findBySubcategory(subcategory);
            if (regionId == null || "".equals(regionId) || "86".equals(regionId)) {
                return resources;
            }
            List<Resource> result = new ArrayList<>();
            for (Resource resource : resources) {
                if (resource.getRegionId().startsWith(regionId)){
                    result.add(resource);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * @Description: 查询业务下所有启用设备
     * @Param: subcategory 业务子类别
     * @Return:
     */
    public Collection<Resource> findBySubcategory(Subcategory subcategory, String regionId) {
        if (subcategory != null) {
            // Reads the cached subcategory index; with no region filter it returns the live view,
            // otherwise a new filtered list.
            Collection<Resource> resources = m_Subcategory.get(subcategory).values();
            if (regionId == null || "".equals(regionId) || "86".equals(regionId)) {
                return resources;
            }
            List<Resource> result = new ArrayList<>();
            for (Resource resource : resources) {
                if (resource.getRegionId().startsWith(regionId)){
                    result.add(resource);
                }
            }
            return result;
        }
        return null;
    }

    public boolean hasResource(String regionId){
        // Returns true at the first cached resource, enabled or not, whose region id starts with
        // regionId; with a non-empty cache, a null regionId makes startsWith throw.
        for (Resource resource: m_Resources.values()){
            if (resource.getRegionId().startsWith(regionId)){
                return true;
            }
        }
        return false;
    }

    /**
     * @Description: 按状态和启用标志查询设备
     * @Param: regionId 行政区域
     * @Return:
     */
    public Collection<Resource> findResourceByStatusAndEnabled(String regionId, Subcategory subcategory, Resource.Status status, Boolean enabled) {
        // subcategory must not be null, because ConcurrentHashMap.get rejects a null key; only
        // resources filed in that subcategory index are scanned.
        Collection<Resource> resources = m_Subcategory.get(subcategory).values();
        List<Resource> result = new ArrayList<>();
        for (Resource resource : resources) {
            if ((regionId == null || "".equals(regionId) || "86".equals(regionId) || resource.getRegionId().startsWith(regionId))
                    && (resource.getStatus().equals(status))
                    && (resource.getEnable() == enabled)
            ) {
                result.add(resource);
            }
        }
        return result;
    }
    /**
     * @Description: 按是否离线查询设备 离线：true 非离线：false
     * @Param: regionId 行政区域
     * @Return:
     */
    public Collection<Resource> findResourceByStatus(String regionId, Subcategory subcategory, boolean offline) {
        Collection<Resource> resources = m_Subcategory.get(subcategory).values();
        List<Resource> result = new ArrayList<>();
        for (Resource resource : resources) {
            // Keeps a resource when its being OFFLINE equals offline: true keeps OFFLINE resources
            // and false keeps every other status.
            if ((regionId == null || "".equals(regionId) || "86".equals(regionId) || resource.getRegionId().startsWith(regionId)
            ) && (Resource.Status.OFFLINE.equals(resource.getStatus()) == offline)
            ) {
                    result.add(resource);
                }
            }
        return result;
    }

    /**
     * 获取终端状态
     * @param regionId 本级和下级行政区域ID，如果为空，则包含所有的行政区域。
     * @param offline true：离线终端； false：非离线终端
     * @return 终端列表
     */
    public Collection<Resource> findTerminalsByStatus(String regionId, boolean offline) {
        return findResourceByStatus(regionId, Subcategory.RECEIVING_TERMINAL, offline);
    }


    /**
     * @Description 增加资源
     * @Param 新增资源
     */
    public void put(Resource resource) {
        // The resource with id "000000000001" is ignored here, so self changes only when updateMap
        // is reached through save or startup loading.
        if("000000000001".equals(resource.getId())){
            return;
        }
        updateMap(resource);
    }


    /**
     * Files one resource into every index: the branches below first settle its role or clear stale
     * index entries, then the common steps after them file it again.
     */
    private void updateMap(Resource resource) {
        // Either the id "000000000001" or the isSelf flag makes the resource self, and isParent
        // makes it parent; these branches skip the cleanup below but still reach the common steps.
        if("000000000001".equals(resource.getId())){
            this.self = resource;
            resource.setIsSelf(true);
        }else if (resource.getIsSelf()) {
            this.self = resource;
        } else if (resource.getIsParent()) {
            this.parent = resource;
        } else if (resource.getEnable()){
            // For an enabled resource already cached, its earlier entries leave m_Unregistered and
            // the old indexes, so it is not left under a subcategory it has moved away from.
            if(m_Resources.containsKey(resource.getId())){
                Resource oldResource = m_Resources.get(resource.getId());
                m_Unregistered.remove(oldResource.getId());
                m_Subcategory.get(oldResource.getSubcategory()).remove(oldResource.getId());
                m_Category.get(resource.getCategory()).remove(oldResource.getId());
            }
        }else {
            // Disabled resources are listed as unregistered, and leave the enabled indexes.
            m_Unregistered.put(resource.getId(),resource);
            m_Subcategory.get(resource.getSubcategory()).remove(resource.getId());
            m_Category.get(resource.getCategory()).remove(resource.getId());
        }

        // Only enabled resources join the subcategory and category indexes, so index-based queries
        // see enabled devices.
        if(resource.getEnable()){
            m_Subcategory.get(resource.getSubcategory()).put(resource.getId(), resource);
            m_Category.get(resource.getCategory()).put(resource.getId(), resource);
        }

        //流媒体服务
        if (resource.getCategory().equals(Category.P_STREAMING_MEDIA_SERVICE)) {
            // Streaming-media services are indexed even when disabled, so index queries still find
            // them after they are turned off; a disabled one is also listed in m_Unregistered.
            m_Subcategory.get(resource.getSubcategory()).put(resource.getId(), resource);
            m_Category.get(resource.getCategory()).put(resource.getId(), resource);
        }

        // Only the first RDS_RADIO adapter to pass through here is kept, and primeRDS is never
        // reset afterwards.
        if (primeRDS == null
                && resource.getCategory() == Category.RDS_RADIO
                && resource.getSubcategory() == Subcategory.ADAPTER) {
            primeRDS = resource;
        }

        // A code given up by this resource is freed for others.
        Resource cached = m_Resources.get(resource.getId());
        if (cached != null) {
            // The two-argument remove drops the old code only while it still maps to this cached
            // object, so another resource that has since taken that code keeps its entry.
            m_ResourcesByCode.remove(cached.getCode(), cached);
        }
        m_Resources.put(resource.getId(),resource);
        // The code map rejects null keys, so the resource must have a code by this point.
        m_ResourcesByCode.put(resource.getCode(),resource);

    }



    /**
     * 资源编码
     *　对于下级资源，资源编码需要由上级资源生成。其中区域编码为新资源对应的地址区域。
     * 新增时由此生成，非业务。
     */
    private synchronized void generateResourceCode(Resource resource) throws Exception {
        // Builds a 23-character code: a level digit with the region id padded to 12 digits, then
        // the category code, "01", the subcategory code and a two-digit counter. These are read
        // back at positions 13-17 and 19-21 in save. Region "3301" gives the prefix "3" + "3301" +
        // "00000000", a null region or "86" gives "1" + twelve zeros, and any other length throws.
        String regionId = resource.getRegionId();
        StringBuilder code = new StringBuilder();
        if (regionId != null && !"86".equals(regionId)) {
            switch (regionId.length()) {
                case 2:
                    code.append(2).append(regionId).append("0000000000");
                    break;
                case 4:
                    code.append(3).append(regionId).append("00000000");
                    break;
                case 6:
                    code.append(4).append(regionId).append("000000");
                    break;
                case 9:
                    code.append(5).append(regionId).append("000");
                    break;
                case 12:
                    code.append(6).append(regionId);
                    break;
                default:
                    throw new Exception("行政区域编码错误");
            }
        } else {
            code.append(1).append("000000000000");
        }
        code.append(resource.getCategory().getCode())
                .append("01")
                .append(resource.getSubcategory().getCode())
                .append("01");

        // 默认为资源编码从1递增
        int m = 1; // 号盘，1编起
        // Tries candidates until one is absent from m_ResourcesByCode, moving the counter at 21-23
        // forward while candidates are taken. When n reaches 99, the "01" at 17-19 becomes m (02,
        // 03, …) and the counter starts again at 01, so the loop continues until it finds a free
        // code.
        for (int n = 1; n < 100; n++) {
            String tCode = code.toString();
            if (!m_ResourcesByCode.containsKey(tCode)) {
                resource.setCode(tCode);
                break;
            } else {
                if (n == 99) {
                    m++;
                    n = 1;
                    code.replace(17, 19, String.format("%02d", m));
                }
                code.replace(21, 23, String.format("%02d", n));
            }
        }
    }

    /**
     * 生成资源ID
     * 新增时由此生成。
     */
    private void generateResourceID(Resource resource) {
        // Category : 0002
        // ResourceID	: 0002[00000000～99999999]
        String seqStr = "000000000000";
        // Scans every cached id that starts with this category's code and keeps the largest by
        // string order, which matches numeric order while ids share the fixed width.
        for (String id : m_Resources.keySet()) {
            if (id.startsWith(resource.getCategory().getCode())) {
                if (seqStr.compareTo(id)<0) {
                    seqStr = id;
                }
            }
        }
        // Parses the digits after the four-character prefix and adds one. With no match, seqStr
        // stays twelve zeros and the new id is category code + "00000001"; with "000200000041" as
        // the largest id, the result is "000200000042".
        int maxSequence = Integer.parseInt(seqStr.substring(4)) + 1;
        resource.setId(String.format("%s%08d", resource.getCategory().getCode(), maxSequence));
    }

    private int getTerminalQuantity() {
        // Counts entries in the terminal index, so disabled terminals do not count toward the
        // authorized quantity.
        return m_Subcategory.get(Subcategory.RECEIVING_TERMINAL).size();
    }

    private int getHandheldPlatformQuantity() { return m_Category.get(Category.P_HANDHELD_PLATFORM).size(); }

    /**
     * 保存一个资源
     *
     * @param resource 资源
     * @return 资源
     * @throws Exception ex
     */
    public synchronized Resource save(Resource resource) throws Exception {
        // The whole method is synchronized, so the cache lookup, quota checks, ID and code
        // generation and the map update cannot overlap with another save.
        String newCode = resource.getCode();

        Resource oResource = null;
        if (resource.getId() != null) {
            oResource = m_Resources.get(resource.getId());
            // The cached resource is cloned so the edits below do not touch the object that other
            // readers see until updateMap puts the saved result in its place.
            if (oResource != null) {
                oResource = oResource.clone();
            }
        }

        //设备登录时，直接data赋值给oResource
        if("000000000002".equals(resource.getId())){
            // For this id, the incoming object becomes the working copy, so it always takes the
            // update branch and the merge copies its fields onto itself.
            oResource = resource;
        }

        if (oResource == null) {
            // 未注册设备。不区分业务大、小类
            if (resource.noCategory()) {
                // With no category, both values come from a 23-character code: category from
                // positions 13-17 and subcategory from 19-21. A NONE subcategory becomes
                // RECEIVING_TERMINAL, a NONE category throws, and a missing or wrong-length code
                // throws.
                if (newCode != null && newCode.length() == 23) {
                    Category category = Category.valueForCode(newCode.substring(13, 17));
                    Subcategory subcategory = Subcategory.valueForCode(newCode.substring(19, 21));
                    if (Subcategory.NONE.equals(subcategory)) {
                        subcategory = Subcategory.RECEIVING_TERMINAL;
                    } else if (Subcategory.XYD_STUDIO_MONITOR.equals(subcategory)) {
                        // 直播室默认为空闲状态
                        resource.setStatus(Resource.Status.IDLE);
                    }

                    if (Category.NONE.equals(category)) {
                        throw new Exception("未定义该类设备");
                    }
                    resource.setCategory(category);
                    resource.setSubcategory(subcategory);
                } else {
                    throw new Exception("资源编码格式不正确");
                }
            }
            if (Subcategory.RECEIVING_TERMINAL.equals(resource.getSubcategory())) {
                // Quota checks run only for new resources: a receiving terminal or handheld
                // platform is refused once the cached count already reaches the authorized
                // quantity, so 100 terminals against a quantity of 100 rejects the next one.
                int terminalQuantity = getTerminalQuantity();
                if (terminalQuantity >= m_Authorization.getTerminalAccessQuantity()) {
                    throw new Exception("终端数量已超过授权数量:" + m_Authorization.getTerminalAccessQuantity());
                }
            }

            if (Category.P_HANDHELD_PLATFORM.equals(resource.getCategory())){
                int quantity = getHandheldPlatformQuantity();
                if (quantity >= m_Authorization.getEbmpAccessQuantity()) {
                    throw new Exception("移动平台接入数量已超过授权数量:" + m_Authorization.getEbmpAccessQuantity());
                }
            }

            if (resource.getId() == null) {
                generateResourceID(resource);
            }
            String regionId = resource.getRegionId();
            // With no region given, the region comes from code positions 1-13 with the padding
            // removed by RegionUtil.removeZero.
            boolean estimate = (regionId == null || "".equals(regionId)) && newCode != null && newCode.length() == 23;
            if (estimate) {
                regionId = RegionUtil.removeZero(newCode.substring(1, 13));
            }
            Region currRegion = m_Authorization.getRegion();
            // The region is kept only if it exists and lies under the authorized region, or if the
            // authorized region is "86"; otherwise the resource takes self's region, which needs
            // self to be set already.
            boolean flag = regionId != null && (regionId.startsWith(currRegion.getId()) || "86".equals(currRegion.getId())) && m_RegionDao.existsById(regionId);
            if (flag) {
                resource.setRegionId(regionId);
                // A missing name becomes the region name plus the category label for XYD, or plus
                // the subcategory label for everything else.
                if (resource.getName() == null) {
                    Optional<Region> optRegion = m_RegionDao.findById(regionId);
                    if (Subcategory.XYD.equals(resource.getSubcategory())) {
                        resource.setName(optRegion.get().getName() + resource.getCategory().getLabel());
                    } else {
                        resource.setName(optRegion.get().getName() + resource.getSubcategory().getLabel());
                    }
                }
            } else {
                resource.setRegionId(self.getRegionId());
                if (resource.getName() == null) {
                    resource.setName(resource.getSubcategory().getLabel());
                }
            }
            resource.setCreateTime(new Timestamp(System.currentTimeMillis()));
            // The new resource is stored as a clone with no code and with enable false, so a code
            // is generated below and updateMap lists it as unregistered until it is enabled.
            oResource = resource.clone();
            oResource.setCode(null);

            oResource.setEnable(false);
        } else {
            // 如果传入的音量为默认值60，则只在需要时设置为默认值
            if(resource.getVolume() ==60 ){
                //如果前端有传值，则volume为前端传的值，即60
                if (!resource.volumeIsNull()){
                    // An incoming volume of 60 is written only when the request marked it as set
                    // or the stored value is empty; any other volume overwrites the stored one.
                    oResource.setVolume(60);
                }
                //如果数据库没有volume值，则设置默认值60
                if(oResource.volumeIsNull()){
                    oResource.setVolume(60);
                }
            }
            // 其他音量值直接保存
            else {
                oResource.setVolume(resource.getVolume());
            }

            //保存频点
            if(resource.getFrequencyList() != null && resource.getFrequencyList().size() > 0){
                // A non-empty list replaces the frequencies, while null or empty keeps the stored
                // ones; the fields after this are overwritten only by non-null input.
                oResource.setFrequencyList(resource.getFrequencyList());
            }

            if (resource.getName() != null) {
                oResource.setName(resource.getName());
            }
            if (resource.getLatitude() != null) {
                oResource.setLatitude(resource.getLatitude());
            }
            if (resource.getLongitude() != null) {
                oResource.setLongitude(resource.getLongitude());
            }
            if (resource.getElectricity() != null) {
                oResource.setElectricity(resource.getElectricity());
            }
            if (resource.getVoltage() != null) {
                oResource.setVoltage(resource.getVoltage());
            }
            if (resource.getEnable() != null) {
                oResource.setEnable(resource.getEnable());
            }
            if (resource.getMemo() != null) {
                oResource.setMemo(resource.getMemo());
            }
            // A resource that ends up disabled is forced to OFFLINE, whatever status it had
            // before.
            if (!oResource.getEnable()) {
                oResource.setStatus(Resource.Status.OFFLINE);
            }
            if (resource.getCertificate() != null) {
                oResource.setCertificate(resource.getCertificate());
            }
            if (resource.getStreamingId() != null) {
                oResource.setStreamingId(resource.getStreamingId());
            }
            // 修改编码
            if (newCode != null) {
                // A changed code must be 23 characters long. Category and subcategory are read
                // again from it, the old index entries are removed and the code is cleared, so a
                // fresh code is generated below instead of the given one being kept.
                if (!newCode.equals(oResource.getCode())) {
                    if (newCode.length() != 23) {
                        throw new Exception("资源编码格式不正确");
                    }
                    Category category = Category.valueForCode(newCode.substring(13, 17));
                    Subcategory subcategory = Subcategory.valueForCode(newCode.substring(19, 21));

                    if (Category.NONE.equals(category)) {
                        throw new Exception("未定义该类设备");
                    }
                    // Category	业务大类：
                    // Subcategory	业务小类：
                    m_Subcategory.get(oResource.getSubcategory()).remove(oResource.getId());
                    m_Category.get(oResource.getCategory()).remove(oResource.getId());
                    oResource.setCode(null);
                    oResource.setCategory(category);
                    oResource.setSubcategory(subcategory);

                    // RegionID	行政区域：
                    String regionId = RegionUtil.removeZero(newCode.substring(1, 13));
                    if (regionId != null && !regionId.equals(oResource.getRegionId())) {
                        boolean has = m_RegionDao.existsById(regionId);
                        if (has) {
                            oResource.setCode(null);
                            oResource.setRegionId(regionId);
                        }
                    }
                }
            } else {
                // Without a new code, a change of category or subcategory (both must be given)
                // also drops the old index entries and clears the code for regeneration.
                if (resource.getCategory() != null && resource.getSubcategory() != null) {
                    if (!oResource.getCategory().equals(resource.getCategory())
                            || !oResource.getSubcategory().equals(resource.getSubcategory())) {
                        m_Subcategory.get(oResource.getSubcategory()).remove(oResource.getId());
                        m_Category.get(oResource.getCategory()).remove(oResource.getId());
                        oResource.setCode(null);
                        oResource.setCategory(resource.getCategory());
                        oResource.setSubcategory(resource.getSubcategory());
                    }
                }
            }

            // 修改行政区域：传入的行政区域ID和当前保存的不一致时更新，并重新生成资源编码
            if(resource.getRegionId() != null && !resource.getRegionId().equals(oResource.getRegionId())){
                // A different region also clears the code, so it is rebuilt with the new region
                // prefix.
                oResource.setRegionId(resource.getRegionId());
                oResource.setCode(null);
            }
            if(!Resource.Protocol.NONE.equals(resource.getProtocol())){
                oResource.setProtocol(resource.getProtocol());
            }
            if(resource.getAttributes() != null){
                oResource.setAttributes(resource.getAttributes());
            }
        }

        // The code can be null here for every new resource, and for an update after a change of
        // code, category, subcategory or region.
        if (oResource.getCode() == null) {
            generateResourceCode(oResource);
        }
        // An ID made only of spaces fails here too, before anything is persisted.
        if (oResource.getId()==null || "".equals(oResource.getId().trim())) {
            throw new Exception("资源物理地址为空，保存失败！");
        }

        Resource saveRes = m_ResourceDao.save(oResource);
        // The online code and broadcast ID are copied from the working copy onto the entity the
        // repository returns, so the cached version keeps them.
        saveRes.setOnlineCode(oResource.getOnlineCode());
        saveRes.setBroadcastID(oResource.getBroadcastID());

        // The cache is updated only after persisting, so the maps mirror the stored entity.
        updateMap(saveRes);
        return saveRes;
    }

    /**
     * @Description: 修改流媒体
     * @Param: resource 资源, oldStreamingId 原流媒体ID
     */
    public void setStreaming(Resource resource, Integer oldStreamingId) {
        // Moves the resource's code from the old streaming target's comma-separated list to the
        // new one's. Nothing happens when no new ID is given or it equals the old one, ID 1 is
        // never looked up or edited, and a target that is not found is skipped.
        Integer streamingId = resource.getStreamingId();
        if(streamingId == null || streamingId.equals(oldStreamingId))return;

        //从原流媒体目标中移除
        if(oldStreamingId != null && oldStreamingId != 1) {
            Optional<StreamingTarget> optional = streamingTargetDao.findById(oldStreamingId);
            optional.ifPresent(streamingTarget -> {
                String targets = streamingTarget.getTargets();
                if(StringUtils.isNotEmpty(targets)){
                    String[] targetsSet = streamingTarget.getTargets().split(",");
                    List<String> arrayList = new ArrayList<>(Arrays.asList(targetsSet));
                    // List.remove(Object) drops only the first matching entry.
                    arrayList.remove(resource.getCode());
                    streamingTarget.setTargets(String.join(",", arrayList));
                }
                streamingTargetDao.save(streamingTarget);
            });
        }

        if(streamingId != 1) {
            Optional<StreamingTarget> optional = streamingTargetDao.findById(streamingId);
            optional.ifPresent(streamingTarget -> {
                String targets = streamingTarget.getTargets();
                if (StringUtils.isNotEmpty(targets)) {
                    // Appends without checking for an existing entry: "A,B" plus code C gives
                    // "A,B,C", and an empty list gives just the code.
                    streamingTarget.setTargets(targets + "," + resource.getCode());
                } else {
                    streamingTarget.setTargets(resource.getCode());
                }
                streamingTargetDao.save(streamingTarget);
            });
        }
    }

    public Resource savaLinkageParent(Resource resource) throws Exception {
        // Runs save unchanged, including its quota checks and code generation.
        return this.save(resource);
    }

    /**
     * 资源上线
     *
     * @param	resourceID 资源ID
     */
    public void online(String resourceID) {
        // Goes straight to the persistence layer; this method does not change the cached object's
        // status.
        m_ResourceDao.setFixedOnline(resourceID);
    }

    /**
     * 资源下线
     *
     * @param	resourceID 资源ID
     */
    public void offline(String resourceID) {
        m_ResourceDao.setFixedOffline(resourceID);
    }

    /**
     * 资源失败
     *
     * @param	resourceID 资源ID
     */
    public void failure(String resourceID) {
        m_ResourceDao.setFixedFailure(resourceID);
    }

    /**
     * 保存一条记录
     *
     */
    public void saveTerminalRecord(Record record) {
        try {
            // Failures are logged by message only and swallowed, so the caller never sees them.
            m_RecordDao.save(record);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    /**
     * 保存一条日志
     *
     * @param	log
     */
    public void saveLog(Log log) {
        m_LogDao.save(log);
    }


    public void delete(String id) {
        // Acts only when the database has the ID. Logs and records under that ID are deleted
        // first, then the resource row, then every cache entry; a resource that is cached but
        // absent from the database stays cached.
        if (m_ResourceDao.existsById(id)) {
            m_LogDao.deleteById(id);
            m_RecordDao.deleteById(id);
            m_ResourceDao.deleteById(id);
            Resource resource = m_Resources.get(id);
            if(resource != null){
                m_Resources.remove(resource.getId());
                m_ResourcesByCode.remove(resource.getCode());
                m_Subcategory.get(resource.getSubcategory()).remove(resource.getId());
                m_Category.get(resource.getCategory()).remove(resource.getId());
                m_Unregistered.remove(resource.getId());
            }
        }
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Runs once at startup; studio monitors are reset to IDLE before indexing, so their stored
        // status is not carried over.
        for (Resource resource : m_ResourceDao.findAll()) {
            if (Subcategory.XYD_STUDIO_MONITOR.equals(resource.getSubcategory())) {
                // 直播室默认为空闲状态
                resource.setStatus(Resource.Status.IDLE);
            }
            updateMap(resource);
        }
    }
}
