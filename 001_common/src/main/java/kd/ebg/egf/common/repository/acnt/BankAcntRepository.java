/*
 * Reads and updates bank account records of the aqap_bank_acnt entity and turns them into BankAcnt
 * models, with counts and paged lookups alongside. Most finders build a QFilter from their
 * arguments, fetch rows through QueryCacheUtil, BusinessDataServiceHelper or QueryServiceHelper
 * with the shared field list, and copy each row's columns onto a new BankAcnt. Each such model
 * also gets a comma-joined administrative address, built by walking the bd_admindivision parent
 * chain. Extra attributes are looked up per account number in ObjectPropertiesRepository under
 * object name BANK_BUSINESS and become empty strings when no property exists. Callers reach the
 * class through one eagerly created shared instance.
 */
package kd.ebg.egf.common.repository.acnt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.data.Page;
import kd.ebg.egf.common.model.data.PageImpl;
import kd.ebg.egf.common.model.data.Pageable;
import kd.ebg.egf.common.model.properties.ObjectProperties;
import kd.ebg.egf.common.repository.properties.ObjectPropertiesRepository;
import kd.ebg.egf.common.utils.db.QueryCacheUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

public class BankAcntRepository {



    /**
     * The entity every query in this class targets; dotted paths such as group.enable and
     * bank_login.number reach records linked from it.
     */
    private String entityName = "aqap_bank_acnt";
    /**
     * Shared field list for the finders and loaders; dotted entries such as bank_login.number and
     * group.bank_name pull columns of linked records. The mapping code reads these keys by name
     * from each row, so a field it reads must stay in this list.
     */
    private String selectFields = "number,name,bank_login.number,group.number,group.bank_name,bank_short_name,currency.number,addr,custom_id,has_receipt,country,province,city,has_note,branch_no,branch_name,cnapname";



    /**
     * Source of the per-account extra attributes; each lookup passes an attribute key, the object
     * name BANK_BUSINESS and the account number as object ID.
     */
    ObjectPropertiesRepository objectPropertiesRepository = ObjectPropertiesRepository.getInstance();


    /**
     * Created once when the class loads; getInstance hands this same object to every caller.
     */
    private static BankAcntRepository instance = new BankAcntRepository();

    public static BankAcntRepository getInstance() {
        return instance;
    }

    /**
     * Answers through an existence check rather than by loading the row; only enabled accounts
     * (enable compared with the string '1') under the given custom_id count.
     */
    public boolean isExsist(String accNo, String customID) {

        QFilter filter = QFilter.of("number=? and enable='1' and custom_id=?",accNo,customID);
        return QueryServiceHelper.exists(entityName, filter.toArray());
    }


    /**
     * Builds the full model for the enabled account with this number, or returns null when no row
     * or more than one row matches, because only a result size of exactly one is accepted. Unlike
     * packBankAcnt it leaves hasReceipt unset and fills a missing province or city from the
     * address chain.
     */
    public BankAcnt findEnableByAccNo(String account) {

        BankAcnt bankAcnt = null;
        QFilter filter = QFilter.of("number=? and enable='1'",  account);
        List<DynamicObject> collections = QueryCacheUtil.getDynamicObjectList(entityName,
                selectFields,
                filter.toArray());

        // An account number stored under two custom IDs yields two rows and therefore null here;
        // findByAccNoAndCustomID narrows by customer as well.
        if (collections.size() == 1) {
            bankAcnt = new BankAcnt();
            // The account number comes from the argument, not the row; they agree because the
            // filter matches number against it.
            bankAcnt.setAccNo(account);
            bankAcnt.setCustomID(collections.get(0).getString("custom_id"));
            bankAcnt.setAccName(collections.get(0).getString("name"));
            bankAcnt.setBankLoginId(collections.get(0).getString("bank_login.number"));
            bankAcnt.setBankName(collections.get(0).getString("group.bank_name"));
            bankAcnt.setBankShortName(collections.get(0).getString("bank_short_name"));
            bankAcnt.setBankVersionId(collections.get(0).getString("group.number"));
            bankAcnt.setCurrency(collections.get(0).getString("currency.number"));
            // Resolves the addr code to a comma-joined chain of division names from the top level
            // down, or an empty string when addr is empty.
            bankAcnt.setBankAddress(getDomainFullName(collections.get(0).getString("addr")));
            // Each property lookup may return null when the attribute is absent, and the model
            // then holds an empty string instead of null.
            ObjectProperties objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_area_code", "BANK_BUSINESS", account);
            bankAcnt.setAreaCode(objectProperties == null ? "" : objectProperties.getAttrValue());
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_cnap","BANK_BUSINESS", account);
            bankAcnt.setCnaps(objectProperties == null ? "" : objectProperties.getAttrValue());
            bankAcnt.setCountry(collections.get(0).getString("country"));
            bankAcnt.setProvince(collections.get(0).getString("province"));
            bankAcnt.setCity(collections.get(0).getString("city"));
            bankAcnt.setBranchNo(collections.get(0).getString("branch_no"));
            bankAcnt.setBranchName(collections.get(0).getString("branch_name"));
            bankAcnt.setCnapname(collections.get(0).getString("cnapname"));
            // The ecny lookups key on the model's account number, which is the argument set a few
            // lines above.
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_type","BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAccEcnyType(objectProperties == null ? "" : objectProperties.getAttrValue());
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_level","BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAccEcnyLevel(objectProperties == null ? "" : objectProperties.getAttrValue());
            // Splits the address chain so its first two names can stand in for a missing province
            // and city: for an address A,B,C an empty province becomes A and an empty city B. An
            // empty address splits into one empty element, so an empty province is then set to the
            // empty string.
            String[] domains = bankAcnt.getBankAddress().split(",");
            // Only a province that StringUtils.isEmpty treats as empty is replaced; a stored
            // province is kept.
            if (StringUtils.isEmpty(bankAcnt.getProvince())&&domains.length>0) {
                bankAcnt.setProvince(domains[0]);
            }
            // City needs a second element, so a one-level address such as A leaves an empty city
            // as it was.
            if (StringUtils.isEmpty(bankAcnt.getCity())&&domains.length>1) {
                bankAcnt.setCity(domains[1]);
            }

        }

        return bankAcnt;
    }


    /**
     * Same mapping as findEnableByAccNo but narrowed by custom_id too, so an account number shared
     * across custom IDs can still resolve to one row; the result is null unless exactly one
     * enabled row matches.
     */
    public BankAcnt findByAccNoAndCustomID(String account, String customID) {

        BankAcnt bankAcnt = null;
        QFilter filter = QFilter.of("number=? and custom_id=? and enable='1'",  account,customID);
        List<DynamicObject> collections = QueryCacheUtil.getDynamicObjectList(entityName,
                selectFields,
                filter.toArray());

        if (collections.size() == 1) {
            bankAcnt = new BankAcnt();
            bankAcnt.setAccNo(account);
            bankAcnt.setCustomID(collections.get(0).getString("custom_id"));
            bankAcnt.setAccName(collections.get(0).getString("name"));
            bankAcnt.setBankLoginId(collections.get(0).getString("bank_login.number"));
            bankAcnt.setBankName(collections.get(0).getString("group.bank_name"));
            bankAcnt.setBankShortName(collections.get(0).getString("bank_short_name"));
            bankAcnt.setBankVersionId(collections.get(0).getString("group.number"));
            bankAcnt.setCurrency(collections.get(0).getString("currency.number"));
            bankAcnt.setBankAddress(getDomainFullName(collections.get(0).getString("addr")));
            ObjectProperties objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_area_code","BANK_BUSINESS", account);
            bankAcnt.setAreaCode(objectProperties == null ? "" : objectProperties.getAttrValue());
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_cnap","BANK_BUSINESS", account);
            bankAcnt.setCnaps(objectProperties == null ? "" : objectProperties.getAttrValue());
            bankAcnt.setCountry(collections.get(0).getString("country"));
            bankAcnt.setProvince(collections.get(0).getString("province"));
            bankAcnt.setCity(collections.get(0).getString("city"));
            bankAcnt.setBranchNo(collections.get(0).getString("branch_no"));
            bankAcnt.setBranchName(collections.get(0).getString("branch_name"));
            bankAcnt.setCnapname(collections.get(0).getString("cnapname"));
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_type","BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAccEcnyType(objectProperties==null?"":objectProperties.getAttrValue());
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_level","BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAccEcnyLevel(objectProperties==null?"":objectProperties.getAttrValue());
            String[] domains = bankAcnt.getBankAddress().split(",");
            if (StringUtils.isEmpty(bankAcnt.getProvince())&&domains.length>0) {
                bankAcnt.setProvince(domains[0]);
            }
            if (StringUtils.isEmpty(bankAcnt.getCity())&&domains.length>1) {
                bankAcnt.setCity(domains[1]);
            }

        }

        return bankAcnt;
    }

    /**
     * Turns a division id into its name chain. The starting division comes from the cache first
     * and from a direct load when the cache has none; the recursive overload then pushes its name
     * and each ancestor's onto a stack, which pops top level first. Example: a district at level 3
     * under a city at level 2 under a province at level 1 pushes district, city, province and
     * joins them as province,city,district.
     */
    private String getDomainFullName(String addrCode) {
        // Null or empty codes return at once without any query.
        if (StringUtils.isEmpty(addrCode)) {
            return "";
        }
        // The code is passed as the primary key of a bd_admindivision record, with only name,
        // level and parent id fetched.
        DynamicObject domainObject = BusinessDataServiceHelper.loadSingleFromCache(addrCode, "bd_admindivision", "name,level,parent.id");
        if (domainObject == null) {
            domainObject = BusinessDataServiceHelper.loadSingle(addrCode, "bd_admindivision", "name,level,parent.id");
        }
        // Level and parent id steer the upward walk; the name is the first element pushed.
        long level = domainObject.getLong("level");
        long pid = domainObject.getLong("parent.id");
        String domainName = domainObject.getString("name");

        Stack<String> container = new Stack<>();
        getDomainFullName(level, domainName, pid, container);
        StringBuilder sb = new StringBuilder();
        // Popping reverses the push order, so the top-level name comes first and the starting
        // division last.
        while (!container.empty()) {
            sb.append(container.pop()).append(',');
        }
        String domainFullName = sb.toString();
        // The loop leaves one comma after the last name, which is cut here.
        if (domainFullName.endsWith(",")) {
            domainFullName = domainFullName.substring(0, domainFullName.length() - 1);
        }
        return domainFullName;

    }

    // Walks up the division hierarchy to the top level, pushing each name
    private void getDomainFullName(long level, String name, long parentID, Stack<String> container) {
        // The name is pushed before the level test so the level-1 division itself ends up in the
        // chain; reaching level 1 stops the walk.
        container.push(name);
        if (level == 1) {
            return;
        }
        // Each step up costs one query for the parent by id, so a division at level 3 issues two
        // queries after the initial load.
        QFilter filter = QFilter.of("id = ?", new Object[]{parentID});
        DynamicObjectCollection dynamicObjectCollection = QueryServiceHelper.query("bd_admindivision", "name,level,parent.id", filter.toArray());
        // When the parent id matches no record the walk ends here, and the chain then starts at
        // the highest division found instead of at level 1.
        if (dynamicObjectCollection.size() > 0) {
            long lv = dynamicObjectCollection.get(0).getLong("level");
            long pid = dynamicObjectCollection.get(0).getLong("parent.id");
            String domainName = dynamicObjectCollection.get(0).getString("name");
            getDomainFullName(lv, domainName, pid, container);

        }

    }


    /**
     * Maps every account with this custom_id, enabled or not, through packBankAcnt; an unknown ID
     * gives an empty list rather than null.
     */
    public List<BankAcnt> findByCustomID(String customID) {
        List<BankAcnt> bankAcnts = new ArrayList<BankAcnt>(1);
        QFilter filter = QFilter.of("custom_id = ?", new Object[]{customID});
        List<DynamicObject> dynamicObjects = QueryCacheUtil.getDynamicObjectList(entityName,
                selectFields,
                filter.toArray());
        for (DynamicObject dynamicObject : dynamicObjects) {
            bankAcnts.add(packBankAcnt(dynamicObject));
        }
        return bankAcnts;
    }


    /**
     * Like findByCustomID but also matched on the linked login's number; enabled and disabled
     * accounts alike are returned.
     */
    public List<BankAcnt> findByCustomIDAndBankLoginID(String customID,String bankLoginID) {
        List<BankAcnt> bankAcnts = new ArrayList<BankAcnt>(1);
        QFilter filter = QFilter.of("custom_id = ? and bank_login.number = ?", new Object[]{customID, bankLoginID});
        List<DynamicObject> dynamicObjects = QueryCacheUtil.getDynamicObjectList(entityName,
                selectFields,
                filter.toArray());
        for (DynamicObject dynamicObject : dynamicObjects) {
            bankAcnts.add(packBankAcnt(dynamicObject));
        }
        return bankAcnts;
    }


    /**
     * Same as findByCustomIDAndBankLoginID with enable matched against the caller's value, so
     * passing '1' keeps only enabled accounts.
     */
    public List<BankAcnt> findListByCustomIDAndBankLoginIDAndEnable(String customID, String bankLoginID, String enable){
        List<BankAcnt> bankAcnts = new ArrayList<BankAcnt>(1);
        QFilter filter = QFilter.of("custom_id = ? and bank_login.number = ? and enable = ?", new Object[]{customID, bankLoginID, enable});
        List<DynamicObject> dynamicObjects = QueryCacheUtil.getDynamicObjectList(entityName,
                selectFields,
                filter.toArray());
        for (DynamicObject dynamicObject : dynamicObjects) {
            bankAcnts.add(packBankAcnt(dynamicObject));
        }
        return bankAcnts;

    }


    /**
     * Returns one page of accounts plus the total count of matching rows. The page rows are loaded
     * with the request's page number and size, while the total comes from a separate id-only
     * DataSet over the same filter, so page and total come from two separate reads.
     */
    public Page<BankAcnt> findByCustomIDAndBankLoginIDAndEnable(String customID, String bankLoginID, String enable, Pageable pageRequest){
        int pageNumber = pageRequest.getPageNumber();
        int pageSize = pageRequest.getPageSize();
        Page<BankAcnt> result = new PageImpl<BankAcnt>();
        List<BankAcnt> bankAcnts = new ArrayList<BankAcnt>(1);
        QFilter filter = QFilter.of("custom_id = ? and bank_login.number = ? and enable = ?", new Object[]{customID, bankLoginID, enable});
        String selectF = "name,bank_login, group,currency,addr,custom_id,has_receipt,country,province,city";
        kd.bos.dataentity.entity.DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(this.entityName, this.selectFields, filter.toArray(), "", pageNumber, pageSize);
        // The DataSet is keyed by this class's name and selects only id, enough for counting.
        DataSet ds = QueryServiceHelper.queryDataSet(this.getClass().getName(), this.entityName, "id", filter.toArray(), "");
        for (DynamicObject dynamicObject : dynamicObjects) {
            bankAcnts.add(this.packBankAcnt(dynamicObject));
        }
        // Counts over the whole filtered set, so the page can report the total across all pages
        // and not only the rows loaded above.
        long total = ds.count("id", Boolean.valueOf(false));
        // The page carries the mapped rows, the original request and that total.
        result = new PageImpl<BankAcnt>(bankAcnts, pageRequest, total);
        return result;

    }


    /**
     * Paged search like findByCustomIDAndBankLoginIDAndEnable, plus a second filter that matches
     * the account number with QFilter.like on acnt. Both filters go to the page load and to the
     * count, so the total and the page rows follow the same criteria.
     */
    public Page<BankAcnt> findByCustomIDAndBankLoginIDAndAcntAndEnable(String customID, String bankLoginID,String acnt, String enable, Pageable pageRequest){
        int pageNumber = pageRequest.getPageNumber();
        int pageSize = pageRequest.getPageSize();
        Page<BankAcnt> result = new PageImpl<BankAcnt>();
        List<BankAcnt> bankAcnts = new ArrayList<BankAcnt>(1);
        QFilter filter = QFilter.of("custom_id = ? and bank_login.number = ? and enable = ?", new Object[]{customID, bankLoginID, enable});
        // The like match on number uses acnt exactly as passed.
        QFilter filter2 = QFilter.like("number", acnt);
        String selectF = "name,bank_login, group,currency,addr,custom_id,has_receipt,country,province,city";
        kd.bos.dataentity.entity.DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(this.entityName, this.selectFields, new QFilter[]{filter,filter2}, "", pageNumber, pageSize);
        DataSet ds = QueryServiceHelper.queryDataSet(this.getClass().getName(), this.entityName, "id", new QFilter[]{filter,filter2}, "");
        for (DynamicObject dynamicObject : dynamicObjects) {
            bankAcnts.add(this.packBankAcnt(dynamicObject));
        }
        long total = ds.count("id", Boolean.valueOf(false));
        result = new PageImpl<BankAcnt>(bankAcnts, pageRequest, total);
        return result;

    }



    /**
     * Loads the raw record for an account number, narrowed by custom_id only when one is given;
     * unlike the model finders it ignores the enable flag.
     */
    public DynamicObject findDataByAccNoAndCustomId(String account, String customID) {
        StringBuilder expression=new StringBuilder();
        expression.append("number=?");
        QFilter filter = QFilter.of(expression.toString(),  account);
        // An empty customID keeps the number-only filter; otherwise the filter is rebuilt with
        // both placeholders, since QFilter.of takes one value per question mark.
        if (!StringUtils.isEmpty(customID)) {
            expression.append(" and custom_id=?");
            filter = QFilter.of(expression.toString(),  account,customID);
        }
        DynamicObject data = BusinessDataServiceHelper.loadSingle(entityName,
                selectFields,
                filter.toArray());

       return data;
    }







    /**
     * Common row-to-model mapping for the list and page finders: copies columns read by name,
     * converts has_receipt to a boolean, builds the address chain and adds the four property
     * lookups keyed by the row's account number. It does not fill country, province or city.
     */
    private BankAcnt packBankAcnt(DynamicObject dynamicObject) {
        BankAcnt bankAcnt = new BankAcnt();
        bankAcnt.setAccNo(dynamicObject.getString("number"));
        bankAcnt.setCustomID(dynamicObject.getString("custom_id"));
        bankAcnt.setAccName(dynamicObject.getString("name"));
        bankAcnt.setBankLoginId(dynamicObject.getString("bank_login.number"));
        bankAcnt.setBankName(dynamicObject.getString("group.bank_name"));
        bankAcnt.setBankShortName(dynamicObject.getString("bank_short_name"));
        bankAcnt.setBankVersionId(dynamicObject.getString("group.number"));
        bankAcnt.setCurrency(dynamicObject.getString("currency.number"));
        String hasReceipt = dynamicObject.getString("has_receipt");
        bankAcnt.setBranchNo(dynamicObject.getString("branch_no"));
        bankAcnt.setBranchName(dynamicObject.getString("branch_name"));
        bankAcnt.setCnapname(dynamicObject.getString("cnapname"));
        // Only the exact string '1' counts as having receipts; null, '0' or any other value
        // becomes false.
        if (Objects.equals(hasReceipt, "1")) {
            bankAcnt.setHasReceipt(true);
        } else {
            bankAcnt.setHasReceipt(false);
        }
        // Per row this costs the division walk plus four property lookups, so a long result list
        // issues many queries.
        bankAcnt.setBankAddress(getDomainFullName(dynamicObject.getString("addr")));
        ObjectProperties objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_area_code","BANK_BUSINESS", bankAcnt.getAccNo());
        bankAcnt.setAreaCode(objectProperties == null ? "" : objectProperties.getAttrValue());
        objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_cnap","BANK_BUSINESS", bankAcnt.getAccNo());
        bankAcnt.setCnaps(objectProperties == null ? "" : objectProperties.getAttrValue());
        objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_type","BANK_BUSINESS", bankAcnt.getAccNo());
        bankAcnt.setAccEcnyType(objectProperties==null?"":objectProperties.getAttrValue());
        objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_level","BANK_BUSINESS", bankAcnt.getAccNo());
        bankAcnt.setAccEcnyLevel(objectProperties==null?"":objectProperties.getAttrValue());
        return bankAcnt;
    }


    /**
     * Maps accounts of one custom_id and bank version (group.number) whose has_receipt matches the
     * flag, bound as the integer 1 or 0. Each model's hasReceipt is copied from the argument
     * rather than read from the row, which agrees because of the filter. Disabled accounts are
     * included.
     */
    public List<BankAcnt> findByCustomIDAndBankVersionIdAndHasReceipt(String customID, String bankVersion, boolean hasReceipt) {
        int hasReceiptInt = 0;
        if (hasReceipt) {
            hasReceiptInt = 1;
        }
        List<BankAcnt> bankAcntList = new ArrayList<BankAcnt>(1);
        QFilter filter = QFilter.of("custom_id=? and group.number=? and has_receipt=?", customID, bankVersion, hasReceiptInt);
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(entityName,
                selectFields,
                filter.toArray());
        BankAcnt bankAcnt = null;
        for (DynamicObject dynamicObject : dynamicObjects) {
            bankAcnt = new BankAcnt();
            bankAcnt.setAccNo(dynamicObject.getString("number"));
            bankAcnt.setCustomID(dynamicObject.getString("custom_id"));
            bankAcnt.setAccName(dynamicObject.getString("name"));
            bankAcnt.setBankLoginId(dynamicObject.getString("bank_login.number"));
            bankAcnt.setBankName(dynamicObject.getString("group.bank_name"));
            bankAcnt.setBankShortName(dynamicObject.getString("bank_short_name"));
            bankAcnt.setBankVersionId(dynamicObject.getString("group.number"));
            bankAcnt.setCurrency(dynamicObject.getString("currency.number"));
            bankAcnt.setHasReceipt(hasReceipt);
            bankAcnt.setBankAddress(getDomainFullName(dynamicObject.getString("addr")));
            ObjectProperties objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_area_code","BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAreaCode(objectProperties == null ? "" : objectProperties.getAttrValue());
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_cnap","BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setCnaps(objectProperties == null ? "" : objectProperties.getAttrValue());
            bankAcnt.setBranchNo(dynamicObject.getString("branch_no"));
            bankAcnt.setBranchName(dynamicObject.getString("branch_name"));
            bankAcnt.setCnapname(dynamicObject.getString("cnapname"));
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_type","BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAccEcnyType(objectProperties==null?"":objectProperties.getAttrValue());
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_level","BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAccEcnyLevel(objectProperties==null?"":objectProperties.getAttrValue());
            bankAcntList.add(bankAcnt);

        }

        return bankAcntList;
    }


    /**
     * Same as findByCustomIDAndBankVersionIdAndHasReceipt with the login number added to the
     * filter as a fourth bound value.
     */
    public List<BankAcnt> findByCustomIDAndBankVersionIdAndBankLoginIdAndHasReceipt(String customID, String bankVersion,String bankLoginId, boolean hasReceipt) {
        int hasReceiptInt = 0;
        if (hasReceipt) {
            hasReceiptInt = 1;
        }
        List<BankAcnt> bankAcntList = new ArrayList<BankAcnt>(1);
        QFilter filter = QFilter.of("custom_id=? and group.number=? and has_receipt=? and bank_login.number=?", customID, bankVersion, hasReceiptInt,bankLoginId);
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(entityName,
                selectFields,
                filter.toArray());
        BankAcnt bankAcnt = null;
        for (DynamicObject dynamicObject : dynamicObjects) {
            bankAcnt = new BankAcnt();
            bankAcnt.setAccNo(dynamicObject.getString("number"));
            bankAcnt.setCustomID(dynamicObject.getString("custom_id"));
            bankAcnt.setAccName(dynamicObject.getString("name"));
            bankAcnt.setBankLoginId(dynamicObject.getString("bank_login.number"));
            bankAcnt.setBankName(dynamicObject.getString("group.bank_name"));
            bankAcnt.setBankShortName(dynamicObject.getString("bank_short_name"));
            bankAcnt.setBankVersionId(dynamicObject.getString("group.number"));
            bankAcnt.setCurrency(dynamicObject.getString("currency.number"));
            bankAcnt.setHasReceipt(hasReceipt);
            bankAcnt.setBankAddress(getDomainFullName(dynamicObject.getString("addr")));
            ObjectProperties objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_area_code", "BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAreaCode(objectProperties == null ? "" : objectProperties.getAttrValue());
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_cnap", "BANK_BUSINESS",bankAcnt.getAccNo());
            bankAcnt.setCnaps(objectProperties == null ? "" : objectProperties.getAttrValue());
            bankAcnt.setBranchNo(dynamicObject.getString("branch_no"));
            bankAcnt.setBranchName(dynamicObject.getString("branch_name"));
            bankAcnt.setCnapname(dynamicObject.getString("cnapname"));
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_type", "BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAccEcnyType(objectProperties == null ? "" : objectProperties.getAttrValue());
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_level", "BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAccEcnyLevel(objectProperties == null ? "" : objectProperties.getAttrValue());
            bankAcntList.add(bankAcnt);
        }

        return bankAcntList;
    }


    /**
     * Matches by bank version and login across all custom IDs, enabled or not.
     */
    public List<BankAcnt> findByBankVersionIdAndBankLoginIdAndHasReceipt(String bankVersion, String bankLoginId, boolean hasReceipt) {


        int hasReceiptInt = 0;
        if (hasReceipt) {
            hasReceiptInt = 1;
        }
        List<BankAcnt> bankAcntList = new ArrayList<BankAcnt>(1);
        // Here the receipt flag is bound as the string '1' or '0', whereas the customer-scoped
        // variants above bind the int itself.
        QFilter filter = QFilter.of("group.number=? and has_receipt=? and bank_login.number=?", bankVersion, (String.valueOf(hasReceiptInt)), bankLoginId);
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(entityName,
                selectFields,
                filter.toArray());
        BankAcnt bankAcnt = null;
        for (DynamicObject dynamicObject : dynamicObjects) {
            bankAcnt = new BankAcnt();
            bankAcnt.setAccNo(dynamicObject.getString("number"));
            bankAcnt.setCustomID(dynamicObject.getString("custom_id"));
            bankAcnt.setAccName(dynamicObject.getString("name"));
            bankAcnt.setBankLoginId(dynamicObject.getString("bank_login.number"));
            bankAcnt.setBankName(dynamicObject.getString("group.bank_name"));
            bankAcnt.setBankShortName(dynamicObject.getString("bank_short_name"));
            bankAcnt.setBankVersionId(dynamicObject.getString("group.number"));
            bankAcnt.setCurrency(dynamicObject.getString("currency.number"));
            bankAcnt.setHasReceipt(hasReceipt);
            bankAcnt.setBankAddress(getDomainFullName(dynamicObject.getString("addr")));
            ObjectProperties objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_area_code", "BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAreaCode(objectProperties == null ? "" : objectProperties.getAttrValue());
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_cnap", "BANK_BUSINESS",bankAcnt.getAccNo());
            bankAcnt.setCnaps(objectProperties == null ? "" : objectProperties.getAttrValue());
            bankAcnt.setBranchNo(dynamicObject.getString("branch_no"));
            bankAcnt.setBranchName(dynamicObject.getString("branch_name"));
            bankAcnt.setCnapname(dynamicObject.getString("cnapname"));
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_type", "BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAccEcnyType(objectProperties == null ? "" : objectProperties.getAttrValue());
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_level", "BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAccEcnyLevel(objectProperties == null ? "" : objectProperties.getAttrValue());
            bankAcntList.add(bankAcnt);
        }

        return bankAcntList;

    }

    /**
     * Counts matching accounts in the data store with count(id) aliased rc_acnt_count and reads
     * that one value back, without loading rows; the flag is bound as the string '1' or '0'.
     */
    public int countByCustomIDAndBankVersionIdAndHasReceipt(String customID, String bankVersion, boolean hasReceipt) {
        int hasReceiptInt = 0;
        if (hasReceipt) {
            hasReceiptInt = 1;
        }
        QFilter filter = QFilter.of("custom_id=? and group.number=? and has_receipt=?", customID, bankVersion, String.valueOf(hasReceiptInt));
        DynamicObject dynamicObject = QueryServiceHelper.queryOne(entityName,
                "count(id) as rc_acnt_count",
                filter.toArray());

        return dynamicObject.getInt("rc_acnt_count");
    }


    /**
     * Overload keyed by the linked group's id instead of its number; which one runs depends on the
     * static type of the second argument, String or Long.
     */
    public int countByCustomIDAndBankVersionIdAndHasReceipt(String customID, Long bankVersionID, boolean hasReceipt) {
        int hasReceiptInt = 0;
        if (hasReceipt) {
            hasReceiptInt = 1;
        }
        QFilter filter = QFilter.of("custom_id=? and group.id=? and has_receipt=?", customID, bankVersionID, String.valueOf(hasReceiptInt));
        DynamicObject dynamicObject = QueryServiceHelper.queryOne(entityName,
                "count(id) as rc_acnt_count",
                filter.toArray());

        return dynamicObject.getInt("rc_acnt_count");
    }


    /**
     * Loads by primary key through the cache with its own short field list, so only id, number,
     * name and the group and bank_login links are present on the result.
     */
    public DynamicObject findById(Long id) {
        return BusinessDataServiceHelper.loadSingleFromCache(entityName, "id, number, name, group.id, group, bank_login", new QFilter[]{new QFilter("id", "=", id)});
    }

    /**
     * Counts enabled accounts by running an id-only DataSet and counting its rows.
     */
    public int countAcnt() {
        DataSet ds = QueryServiceHelper.queryDataSet(getClass().getName(), entityName, "id",
                new QFilter[]{new QFilter("enable", "=", "1")}, "");
        int total = ds.count("id", false);
        return total;
    }


    /**
     * Counts enabled accounts with has_receipt '1' whose linked group is also enabled; an account
     * under a disabled group is left out.
     */
    public int countReceiptAcnt() {
        DataSet ds = QueryServiceHelper.queryDataSet(getClass().getName(), entityName, "id",
                new QFilter[]{QFilter.of("enable='1' and has_receipt='1' and group.enable='1'")}, "");
        int total = ds.count("id", false);
        return total;
    }


    /**
     * Same as countReceiptAcnt but for the has_note flag.
     */
    public int countNoteAcnt() {
        DataSet ds = QueryServiceHelper.queryDataSet(getClass().getName(), entityName, "id",
                new QFilter[]{QFilter.of("enable='1' and has_note='1' and group.enable='1'")}, "");
        int total = ds.count("id", false);
        return total;
    }

    /**
     * Returns one aggregate row for the enabled accounts of a bank version: acnt_count counts all
     * of them and rc_acnt_count those with has_receipt '1', so a version with 5 enabled accounts
     * of which 2 have receipts yields 5 and 2.
     */
    public DynamicObject countReceiptAcntByBankVersionID(String bankVersionID) {
        DynamicObject dynamicObject = QueryServiceHelper.queryOne(entityName, "count(1) as acnt_count, sum(case when has_receipt= '1' then 1 else 0 end) as rc_acnt_count",
                new QFilter[]{QFilter.of("enable='1' and group.number=?",bankVersionID)});
        return dynamicObject;
    }

    /**
     * Same shape as countReceiptAcntByBankVersionID, with rc_acnt_count summing has_note instead;
     * callers read the note count under that same alias.
     */
    public DynamicObject countNoteAcntByBankVersionID(String bankVersionID) {
        DynamicObject dynamicObject = QueryServiceHelper.queryOne(entityName, "count(1) as acnt_count, sum(case when has_note= '1' then 1 else 0 end) as rc_acnt_count",
                new QFilter[]{QFilter.of("enable='1' and group.number=?",bankVersionID)});
        return dynamicObject;
    }


    /**
     * Loads the raw record by account number alone, ignoring custom_id and the enable flag.
     */
    public DynamicObject loadSingleByAccno(String accno) {
        return BusinessDataServiceHelper.loadSingle(entityName, selectFields, new QFilter[]{new QFilter("number", "=", accno)});
    }


    /**
     * Moves every account from one custom_id to another: loads all records whose custom_id is
     * accountID, rewrites that field on each and saves them together in one update call.
     */
    public void update(String accountID,String newAccountID){
        DynamicObject [] dynamicObject = findOneById(accountID);
        for (DynamicObject dynamicObject1: dynamicObject) {
            dynamicObject1.set("custom_id",newAccountID);
        }
        SaveServiceHelper.update(dynamicObject);
    }



    /**
     * Loads every account whose custom_id equals the argument, not one record by id; update uses
     * it to collect the rows it rewrites.
     */
    public DynamicObject  [] findOneById(String customID) {
        QFilter filter = QFilter.of("custom_id=?", new Object[]{customID});
        DynamicObject [] dynamicObject = BusinessDataServiceHelper.load(entityName,
                selectFields,
                filter.toArray());
        return dynamicObject;
    }



    /**
     * Like findByCustomIDAndBankVersionIdAndHasReceipt but restricted to enabled accounts, with
     * the flag matched against has_receipt. Bank name and short name are set to empty strings
     * rather than read, and no bank_cnap lookup is made.
     */
    public List<BankAcnt> findByCustomIDAndBankVersionIdAndHasReconciliation(String customID, String bankVersion, boolean hasReconciliation) {
        int hasReceiptInt = 0;
        if (hasReconciliation) {
            hasReceiptInt = 1;
        }
        List<BankAcnt> bankAcntList = new ArrayList<BankAcnt>(16);
        // The enable value is fixed to '1' as a fourth bound value, alongside the flag bound as a
        // string.
        QFilter filter = QFilter.of("custom_id=? and group.number=? and has_receipt=? and enable=?", customID, bankVersion, String.valueOf(hasReceiptInt), "1");
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(entityName,
                selectFields,
                filter.toArray());
        BankAcnt bankAcnt = null;
        for (DynamicObject dynamicObject : dynamicObjects) {
            bankAcnt = new BankAcnt();
            bankAcnt.setAccNo(dynamicObject.getString("number"));
            bankAcnt.setCustomID(dynamicObject.getString("custom_id"));
            bankAcnt.setAccName(dynamicObject.getString("name"));
            bankAcnt.setBankLoginId(dynamicObject.getString("bank_login.number"));
            bankAcnt.setBankName("");
            bankAcnt.setBankShortName("");
            bankAcnt.setBankVersionId(dynamicObject.getString("group.number"));
            bankAcnt.setCurrency(dynamicObject.getString("currency.number"));
            bankAcnt.setHasReceipt(hasReconciliation);
            bankAcnt.setBankAddress(getDomainFullName(dynamicObject.getString("addr")));
            ObjectProperties objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_area_code", "BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAreaCode(objectProperties == null ? "" : objectProperties.getAttrValue());
            bankAcnt.setBranchNo(dynamicObject.getString("branch_no"));
            bankAcnt.setBranchName(dynamicObject.getString("branch_name"));
            bankAcnt.setCnapname(dynamicObject.getString("cnapname"));
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_type", "BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAccEcnyType(objectProperties == null ? "" : objectProperties.getAttrValue());
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_level", "BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAccEcnyLevel(objectProperties == null ? "" : objectProperties.getAttrValue());
            bankAcntList.add(bankAcnt);

        }

        return bankAcntList;
    }


    /**
     * Enabled-only counterpart of findByBankVersionIdAndBankLoginIdAndHasReceipt across all custom
     * IDs. Besides the blank bank names and the absent bank_cnap lookup, this mapping does not set
     * cnapname.
     */
    public List<BankAcnt> findByBankVersionIdAndBankLoginIdAndHasReconciliation(String bankVersion, String bankLoginId, boolean hasReconciliation) {


        int hasReceiptInt = 0;
        if (hasReconciliation) {
            hasReceiptInt = 1;
        }
        List<BankAcnt> bankAcntList = new ArrayList<BankAcnt>(16);
        QFilter filter = QFilter.of("group.number=? and has_receipt=? and bank_login.number=? and enable=?", bankVersion, (String.valueOf(hasReceiptInt)), bankLoginId, "1");
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(entityName,
                selectFields,
                filter.toArray());
        BankAcnt bankAcnt = null;
        for (DynamicObject dynamicObject : dynamicObjects) {
            bankAcnt = new BankAcnt();
            bankAcnt.setAccNo(dynamicObject.getString("number"));
            bankAcnt.setCustomID(dynamicObject.getString("custom_id"));
            bankAcnt.setAccName(dynamicObject.getString("name"));
            bankAcnt.setBankLoginId(dynamicObject.getString("bank_login.number"));
            bankAcnt.setBankName("");
            bankAcnt.setBankShortName("");
            bankAcnt.setBankVersionId(dynamicObject.getString("group.number"));
            bankAcnt.setCurrency(dynamicObject.getString("currency.number"));
            bankAcnt.setHasReceipt(hasReconciliation);
            bankAcnt.setBankAddress(getDomainFullName(dynamicObject.getString("addr")));
            ObjectProperties objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_area_code", "BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAreaCode(objectProperties == null ? "" : objectProperties.getAttrValue());
            bankAcnt.setBranchNo(dynamicObject.getString("branch_no"));
            bankAcnt.setBranchName(dynamicObject.getString("branch_name"));
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_type", "BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAccEcnyType(objectProperties == null ? "" : objectProperties.getAttrValue());
            objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("bank_ecny_level", "BANK_BUSINESS", bankAcnt.getAccNo());
            bankAcnt.setAccEcnyLevel(objectProperties == null ? "" : objectProperties.getAttrValue());
            bankAcntList.add(bankAcnt);
        }

        return bankAcntList;

    }

    /**
     * Returns the raw records for a custom_id with the shared field list, without mapping them to
     * models and regardless of the enable flag.
     */
    public DynamicObject[] loadByCustomID(String customID) {
        QFilter filter = QFilter.of("custom_id = ?", new Object[]{customID});
        kd.bos.dataentity.entity.DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(this.entityName, this.selectFields, filter.toArray());
        return dynamicObjects;
    }
}
