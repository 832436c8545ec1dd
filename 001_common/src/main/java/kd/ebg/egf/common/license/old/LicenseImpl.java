/*
 * Reads an INI-format license from a stream, decrypts its labelled entries with LicenseUtil, and
 * checks three stored checksums against hashes of the raw entries. It then turns the license-type
 * strings into per-module license records and a validate status. The constructor only loads the
 * first INI section into app, so readLicense must be called next to decrypt and check each entry
 * and fill the inherited License fields. The check steps run in a fixed order because later ones
 * read fields that earlier ones set, such as trial, controlPolicy, initDate, expireDate and the
 * sub-system map.
 */
package kd.ebg.egf.common.license.old;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StrUtil;

public class LicenseImpl extends License {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(LicenseImpl.class);
    // format label define
    private static final String LABEL_LICENSE_SERVICE_DATE = "ServiceDate";

    private static final String LABEL_LICENSE_TO = "LicenseTo";

    private static final String LABEL_LICENSE_CHECKSUMPACKDATE = "ChecksumPackDate";

    private static final String LABEL_KEY = "LiberationKey";

    private static final String LABEL_CELLS = "Cells";

    private static final String LABEL_LASTDATE = "LastRunDate";

    private static final String LABEL_INITDATE = "InitialDate";

    private static final String LABEL_EXPIREDATE = "ExpireDate";

    private static final String LABEL_COUNTER = "Counter";

    private static final String LABEL_CHECKSUM = "Checksum";

    private static final String LABEL_CHECKSUMPACK = "ChecksumPack";

    private static final String LABEL_LICENSE_TYPE = "LicenseType";

    private static final String LABEL_LICENSE_VERSION = "LicenceVersion";

    private static final String LABEL_LICENSE_USER = "UserInfo";

    private static final String LABEL_LICENSE_CREATE_TIME = "LicenseCreateDate";

    private static final String LABEL_LICENSE_USERNAME = "UserName";

    private static final String LABEL_LICENSE_UUID = "LicenseID";

    private static final String LABEL_PACKAGE_MODULAR_TYPE = "PackageModuleType";

    private static final String LABEL_UNLIMITED_PACKAGE_TYPE = "UnPackageType";

    private static final String LABEL_LICENSE_IS_TRIAL = "Trial";

    private static final String LABEL_LICENSE_IS_OLD = "OldFormat";

    private static final String LABEL_SUBSYSTEM_MODULER_TYPE = "SubSystemType";

    private static final String LABEL_LICENSE_PRODUCT_VERSION = "ProductVersion";

    private static final String LABEL_LICENSE_PRODUCT_NAME = "ProductName";

    private static final String LABEL_LICENSE_CONTROL_POLICY = "ControlPolicy";

    private static final String LABEL_LICENSE_INDUSTRY = "Industry";

    private static final String LABEL_TEMP_LICENSE = "TempLicense";

    private static final String TEACH_EDITION = "TEACH";

    /**
     * Raw, still-encoded values of the license section, keyed by label; parseLicenseFile sets it
     * once, and readLicense and getLicenseLabelValue only read from it.
     */
    private Map<String, String> app;

    private static final String LABEL_LICENSE_SOFTWARECODE = "SoftwareCode";

    private static final String LABEL_LICENSE_PRODUCTCODE = "ProductCode";

    private static final String LABEL_LICENSE_PRODUCT_INSTANCEID = "ProductInstanceID";

    private static final String LABEL_LICENSE_REGUSERSSIGN = "RegUsersSign";

    private static final String LABEL_LICENSE_REGUSERS = "RegUsers";

    /**
     * Handed to every LicenseUtil.decrypt and hash call in this class and never reassigned here,
     * so each of those calls receives false.
     */
    private boolean isValidate = false;

    /**
     * Per-license state looked up by license id in readLicense; when it is non-null, its
     * LastRunDate, InitialDate and Counter values replace the ones encoded in the file.
     */
    private LicenseFileConfigInfo fileCfgInfo = null;

    /**
     * Only the INI section is loaded here; no entry is decrypted or checked until readLicense
     * runs. validateStatus stays 0 until getValidate has run at the end of readLicense.
     */
    public LicenseImpl(InputStream inputStream) throws LicenseFileErrorException {
        this.inputStream = inputStream;
        this.moduleDetails = new ArrayList<>();
        this.modulePackageMap = new ArrayList<>();
        this.validModuleLicenses = new ArrayList<>();
        this.subSystemModuleMap = new HashMap<>();
        this.validateStatus = 0;
        // Failures reading or parsing the INI stream surface from this constructor as
        // LicenseFileErrorException with code 1001 or 1000.
        parseLicenseFile();
    }

    /**
     * 校验授权到日期
     * 
     * @param encoded
     * @throws LicenseFileErrorException
     */
    private void checkServiceDate(String encoded) throws LicenseFileErrorException {
        // A missing ServiceDate is an error here, but readLicense only calls this when the entry
        // exists.
        if (encoded == null)
            throw new LicenseFileErrorException(
                    1000,
                    LABEL_LICENSE_SERVICE_DATE);
        // The decrypted text must be a date that Utils.parseDate accepts; a parse failure is
        // rethrown as code 1000 with the label and the cause.
        String date = LicenseUtil.decrypt(LABEL_LICENSE_SERVICE_DATE, encoded, isValidate);
        try {
            this.serviceDate = Utils.parseDate(date);
        }
        catch (ParseException e) {
            throw new LicenseFileErrorException(
                    1000,
                    LABEL_LICENSE_SERVICE_DATE,
                    e);
        }
    }

    /**
     * 校验授权到单位
     * 
     * @param encoded 字符串
     * @throws LicenseFileErrorException 文件校验异常
     */
    private void checkLicenseTo(String encoded) throws LicenseFileErrorException {
        if (encoded == null)
            throw new LicenseFileErrorException(1000, LABEL_LICENSE_TO);
        String decrypted = LicenseUtil.decrypt(LABEL_LICENSE_TO, encoded, isValidate);
        // The decrypted text goes through removeSpecilChar, so newline, carriage-return and tab
        // characters are stripped before it is stored.
        this.licenseTo = removeSpecilChar(decrypted);
    }

    /**
     * 校验授权到日期产品校验字
     * 
     * @param checkSumPackDate
     * @param encoded
     * @throws LicenseFileErrorException
     */
    private void checkSumPackDate(String checkSumPackDate, String encoded) throws LicenseFileErrorException {
        if (encoded == null) {
            throw new LicenseFileErrorException(
                    1000,
                    LABEL_LICENSE_CHECKSUMPACKDATE);
        }
        // Checksum labels use the four-argument decrypt with false, the same form
        // getLicenseLabelValue uses for these labels.
        encoded = LicenseUtil.decrypt(LABEL_LICENSE_CHECKSUMPACKDATE, encoded, isValidate, false);
        // The decrypted stored value must equal the freshly built hash exactly; any difference
        // rejects the file with code 1000.
        if (!encoded.equals(checkSumPackDate))
            throw new LicenseFileErrorException(
                    1000,
                    LABEL_LICENSE_CHECKSUMPACKDATE);
    }

    /**
     * A missing SoftwareCode entry is allowed and leaves src_SoftwareCode unchanged, while an
     * entry that fails to decrypt is an error. The stored value is what isSingleSoftwareCode
     * measures.
     */
    private void checkSoftWareCode(String encoded) throws LicenseFileErrorException {
        if (encoded == null) {
            // 不存在SoftwareCode时不报错
            return;
        }
        String value = "";
        try {
            value = LicenseUtil.decrypt(LABEL_LICENSE_SOFTWARECODE, encoded, isValidate);
        }
        catch (Exception ex) {
            throw new LicenseFileErrorException(
                    1000,
                    LABEL_LICENSE_SOFTWARECODE,
                    ex);
        }
        this.src_SoftwareCode = value;

    }

    /**
     * 校验安全码
     * 
     * @param encoded
     * @throws LicenseFileErrorException
     */
    private void checkLibKey(String encoded) throws LicenseFileErrorException {
        // Compares a hash of softwareCode, softwareName and cipher with the decrypted
        // LiberationKey; a match sets registed, and a mismatch leaves it unchanged without
        // throwing.
        logger.info("softwareCode===" + this.softwareCode + "===softwareName===" + this.softwareName);
        if (encoded == null) {
            return;
        }
        this.libKey = encoded;
        try {
            String libKey = LicenseUtil.hash(softwareCode + softwareName + cipher);
            // Only the first 16 characters of the hash are compared, so the decrypted key must be
            // exactly those 16 characters.
            libKey = libKey.substring(0, 16);
            String value = LicenseUtil.decrypt(LABEL_KEY, encoded, isValidate);
            if (libKey.equals(value)) {
                this.registed = true;
            }
        }
        catch (Exception ex) {
            // Any failure in hashing, substring or decryption is reported under the LiberationKey
            // label with code 1000.
            throw new LicenseFileErrorException(1000, LABEL_KEY, ex);
        }
    }

    /**
     * 解析模块单元
     * 
     * @param encoded
     * @throws LicenseFileErrorException
     */
    private void checkCells(String encoded) throws LicenseFileErrorException {
        if (encoded == null)
            throw new LicenseFileErrorException(1000, LABEL_CELLS);
        // The raw encoded text is kept in cellString before decoding.
        cellString = encoded;
        String decrypted = LicenseUtil.decrypt(LABEL_CELLS, encoded, isValidate);
        // Every 4 bytes of the decrypted text become one int via Utils.hexToInt; getBytes uses the
        // platform default charset.
        byte[] bytes = decrypted.getBytes();
        // Integer division drops leftover bytes: a 10-byte decrypted string gives 2 cells and
        // ignores the last 2 bytes.
        this.cells = new int[bytes.length / 4];
        for (int i = 0; i < cells.length; i++) {
            byte[] temp = { bytes[(i * 4)], bytes[(i * 4 + 1)], bytes[(i * 4 + 2)], bytes[(i * 4 + 3)] };

            this.cells[i] = Utils.hexToInt(temp);
        }
    }

    /**
     * 最后使用日期
     * 
     * @param encoded
     * @throws LicenseFileErrorException
     */
    private void checkLastRunDate(String encoded) throws LicenseFileErrorException {
        String date = "";
        // The encoded file value is used only when no per-license config exists; when the config
        // exists, its value is taken even if it is empty.
        if (fileCfgInfo == null) {
            if (!StrUtil.isEmpty(encoded)) {
                date = LicenseUtil.decrypt(LABEL_LASTDATE, encoded, isValidate);
            }
        }
        else {
            date = fileCfgInfo.getLastRunDate();
        }
        // With no stored date, lastDate becomes the current time and the future-date check below
        // is skipped.
        if (StrUtil.isEmpty(date)) {
            this.lastDate = new Date(System.currentTimeMillis());
            return;
        }
        try {
            this.lastDate = Utils.parseDate(date);
        }
        catch (ParseException e) {
            throw new LicenseFileErrorException(1000, LABEL_LASTDATE, e);
        }

        long current = System.currentTimeMillis();
        long last = lastDate.getTime();
        // A stored last-run date later than the current clock is rejected with code 1002; for
        // example, a stored value one day ahead of now fails here.
        if (last > current) {
            throw new LicenseFileErrorException(1002);
        }
        // After the check passes, lastDate is overwritten with now, so the parsed value is used
        // only to test that the clock has not gone backwards.
        this.lastDate.setTime(current);
    }

    /**
     * 初始化日期
     * 
     * @param encoded
     * @throws LicenseFileErrorException
     */
    private void checkInitialDate(String encoded) throws LicenseFileErrorException {
        String date = "";
        // The same source priority as checkLastRunDate: config first, file entry second, and the
        // current time when both are empty.
        if (fileCfgInfo == null) {
            if (!StrUtil.isEmpty(encoded)) {
                date = LicenseUtil.decrypt(LABEL_INITDATE, encoded, isValidate);
            }
        }
        else {
            date = fileCfgInfo.getInitDate();
        }
        if (StrUtil.isEmpty(date)) {
            this.initDate = new Date(System.currentTimeMillis());
            return;
        }
        try {
            this.initDate = Utils.parseDate(date);
        }
        catch (ParseException e) {
            throw new LicenseFileErrorException(1000, LABEL_INITDATE, e);
        }
    }

    /**
     * 授权模块类型
     * 
     * @param encoded
     * @throws LicenseFileErrorException
     */
    private void checkLicenseType(String encoded) throws LicenseFileErrorException {
        if (encoded == null)
            throw new LicenseFileErrorException(1000, LABEL_LICENSE_TYPE);
        String decrypted = LicenseUtil.decrypt(LABEL_LICENSE_TYPE, encoded, isValidate);
        // The decrypted text is stored unparsed; parseModuleDetails later splits it into module
        // records.
        this.licenseType = decrypted;
    }

    private void checkLicenseUuid(String encoded) throws LicenseFileErrorException {
        if (encoded == null)
            throw new LicenseFileErrorException(1000, LABEL_LICENSE_UUID);
        String decrypted = LicenseUtil.decrypt(LABEL_LICENSE_UUID, encoded, isValidate);
        // Sets id, which readLicense then uses to look up the per-license config and which each
        // ModuleLicenseInfo records as its license file id.
        this.id = decrypted;
    }

    /**
     * 校验是否试用
     * 
     * @param encoded
     * @throws LicenseFileErrorException
     */
    private void checkTrial(String encoded) throws LicenseFileErrorException {
        if (encoded == null) {
            throw new LicenseFileErrorException(1000, LABEL_LICENSE_IS_TRIAL);
        }
        String decrypted = LicenseUtil.decrypt(LABEL_LICENSE_IS_TRIAL, encoded, isValidate);

        // Boolean.parseBoolean yields true only for "true" in any letter case; any other decrypted
        // text, such as "1" or "yes", leaves trial false.
        this.trial = Boolean.parseBoolean(decrypted.trim());
    }

    private void checkOldFormat(String encoded) throws LicenseFileErrorException {
        // A blank or missing OldFormat entry is accepted and leaves oldFormat unchanged.
        if ((encoded == null) || (encoded.trim().equals(""))) {
            return;
        }
        String decrypted = LicenseUtil.decrypt(LABEL_LICENSE_IS_OLD, encoded, isValidate);

        this.oldFormat = Boolean.parseBoolean(decrypted.trim());
    }

    /**
     * 子系统模块类型
     * 
     * @param encoded
     * @throws LicenseFileErrorException
     */
    private void checkSubSystem(String encoded) throws LicenseFileErrorException {
        // A missing entry is an error, while a present but blank entry is accepted and leaves
        // subSystemType unchanged.
        if (encoded == null) {
            throw new LicenseFileErrorException(1000, LABEL_SUBSYSTEM_MODULER_TYPE);
        }
        if ((encoded == null) || (encoded.trim().equals(""))) {
            return;
        }
        String decrypted = LicenseUtil.decrypt(LABEL_SUBSYSTEM_MODULER_TYPE, encoded, isValidate);
        this.subSystemType = decrypted;
    }

    /**
     * 版本校验
     * 
     * @param encoded
     * @throws LicenseFileErrorException
     */
    private void checkEasVersion(String encoded) throws LicenseFileErrorException {
        // The same missing-versus-blank rule as checkSubSystem: a null entry throws and a blank
        // entry leaves productVersion unchanged.
        if (encoded == null) {
            throw new LicenseFileErrorException(1000, LABEL_LICENSE_PRODUCT_VERSION);
        }
        if ((encoded == null) || (encoded.trim().equals(""))) {
            return;
        }
        String decrypted = LicenseUtil.decrypt(LABEL_LICENSE_PRODUCT_VERSION, encoded, isValidate);
        this.productVersion = decrypted;
    }

    private void checkProductName(String encoded) throws LicenseFileErrorException {
        // ProductName is optional; a null or blank entry leaves productName unchanged.
        if ((encoded == null) || (encoded.trim().equals(""))) {
            return;
        }
        String decrypted = LicenseUtil.decrypt(LABEL_LICENSE_PRODUCT_NAME, encoded, isValidate);
        this.productName = decrypted;
    }

    private void checkControlPolicy(String encoded) throws LicenseFileErrorException {
        // ControlPolicy must exist; readLicense passes the decrypted value to
        // ControlPolicy.isByRegistUsers to choose between the trial and registered-users paths.
        if (encoded == null) {
            throw new LicenseFileErrorException(1000, LABEL_LICENSE_CONTROL_POLICY);
        }
        if ((encoded == null) || (encoded.trim().equals(""))) {
            return;
        }
        String decrypted = LicenseUtil.decrypt(LABEL_LICENSE_CONTROL_POLICY, encoded, isValidate);
        this.controlPolicy = decrypted;
    }

    private void checkIndustry(String encoded) throws LicenseFileErrorException {
        if ((encoded == null) || (encoded.trim().equals(""))) {
            return;
        }
        String decrypted = LicenseUtil.decrypt(LABEL_LICENSE_INDUSTRY, encoded, isValidate);
        // The decrypted industry is trimmed before storing; a blank or missing entry leaves the
        // field unchanged.
        this.industry = decrypted.trim();
    }

    /**
     * 模块包类型
     * 
     * @param encoded
     * @throws LicenseFileErrorException
     */
    private void checkPackageModuleType(String encoded) throws LicenseFileErrorException {
        if (encoded == null)
            throw new LicenseFileErrorException(1000, LABEL_PACKAGE_MODULAR_TYPE);
        String decrypted = LicenseUtil.decrypt(LABEL_PACKAGE_MODULAR_TYPE, encoded, isValidate);
        // Stored raw; parseModulePackageMap later splits it into UI-name and module-name pairs.
        this.packageModularType = decrypted;
    }

    private void checkUnlimitePackageType(String encoded) throws LicenseFileErrorException {
        if (encoded == null) {
            throw new LicenseFileErrorException(1000, LABEL_UNLIMITED_PACKAGE_TYPE);
        }
        String decrypted = LicenseUtil.decrypt(LABEL_UNLIMITED_PACKAGE_TYPE, encoded, isValidate);
        // Stored raw; parseUnLimitedPackages later splits it on commas.
        this.unLimitedPackageType = decrypted;
    }

    /**
     * 到期日期
     * 
     * @param encoded 日期
     * @throws LicenseFileErrorException 文件异常
     */
    private void checkExpireDate(String encoded) throws LicenseFileErrorException {
        if (encoded == null)
            throw new LicenseFileErrorException(1000, LABEL_EXPIREDATE);
        // ExpireDate is required even for non-trial licenses, and parseModuleDetails copies it
        // into modules on the trial registered-users path.
        String date = LicenseUtil.decrypt(LABEL_EXPIREDATE, encoded, isValidate);
        try {
            this.expireDate = Utils.parseDate(date);
        }
        catch (ParseException e) {

            throw new LicenseFileErrorException(1000, LABEL_EXPIREDATE, e);
        }
    }

    /**
     * 打开计数器，每次加一
     * 
     * @param encoded
     * @throws LicenseFileErrorException
     */
    private void checkCounter(String encoded) throws LicenseFileErrorException {
        String counterText = "0";
        // The same source priority as the date checks: config first, then the encoded file entry,
        // with "0" as the fallback.
        if (fileCfgInfo == null) {
            if (!StrUtil.isEmpty(encoded))
                counterText = LicenseUtil.decrypt(LABEL_COUNTER, encoded, isValidate);
        }
        else {
            counterText = fileCfgInfo.getCounter();
        }
        if (StrUtil.isEmpty(counterText)) {
            counterText = "0";
        }
        // The stored count is incremented by one: a missing value gives 1 and "5" gives 6.
        // Non-numeric text throws NumberFormatException, which readLicense wraps.
        this.counter = (Integer.parseInt(counterText) + 1);
    }

    /**
     * 注册用户信息解码
     * 
     * @param encoded
     * @throws LicenseFileErrorException
     */
    private void checkRegUsers(String encoded) throws LicenseFileErrorException {
        // RegUsers is Base64-decoded with Coder and read as GBK text, without going through
        // LicenseUtil.decrypt; any failure becomes code 1000 under the RegUsers label.
        try {
            byte[] base64key = Coder.decryptBASE64(encoded);
            this.regUsers = new String(base64key, "GBK");
        }
        catch (Exception e) {
            throw new LicenseFileErrorException(1000, LABEL_LICENSE_REGUSERS, e);
        }
    }

    /**
     * 注册用户信息签名
     * 
     * @param encoded
     * @param users
     * @throws LicenseFileErrorException
     */
    private void checkRegUsersSign(String encoded, String users) throws LicenseFileErrorException {
        try {
            // The MD5 of the users text is built from its default-charset bytes and rendered as
            // hex by Coder.bufferToHex.
            String md5 = Coder.bufferToHex(Coder.encryptMD5(users.getBytes()));
            String sign = LicenseUtil.decrypt(LABEL_LICENSE_REGUSERSSIGN, encoded, isValidate);
            // An empty signature or a mismatch throws inside the try, so both cases leave through
            // the same catch as code 1000 under the RegUsersSign label.
            if (StrUtil.isEmpty(encoded) || !md5.equals(sign)) {
                throw new Exception();
            }
        }
        catch (Exception e) {
            throw new LicenseFileErrorException(1000, LABEL_LICENSE_REGUSERSSIGN, e);
        }
    }

    private void checkProductInstanceID(String encoded) throws LicenseFileErrorException {
        // readLicense calls this only under the registered-users control policy, so in that mode a
        // missing or empty entry rejects the file.
        if (StrUtil.isEmpty(encoded)) {
            throw new LicenseFileErrorException(1000, LABEL_LICENSE_PRODUCT_INSTANCEID);
        }
        this.productInstanceID = LicenseUtil.decrypt(LABEL_EXPIREDATE, encoded, isValidate);
    }

    /**
     * 校验和
     * 
     * @param check
     * @param encoded
     * @throws LicenseFileErrorException
     */
    private void checkSum(String check, String encoded) throws LicenseFileErrorException {
        if (encoded == null)
            throw new LicenseFileErrorException(1000, LABEL_CHECKSUM);
        // The stored Checksum is decrypted with the four-argument form and must equal the hash
        // from CheckSumBuilder exactly.
        encoded = LicenseUtil.decrypt(LABEL_CHECKSUM, encoded, isValidate, false);
        if (!encoded.equals(check))
            throw new LicenseFileErrorException(1000, LABEL_CHECKSUM);
    }

    private void checkSumPack(String check, String encoded) throws LicenseFileErrorException {
        if (encoded == null)
            throw new LicenseFileErrorException(1000, LABEL_CHECKSUMPACK);
        // The same comparison as checkSum, applied to the ChecksumPack entry and the hash from
        // CheckSumPackBuilder.
        encoded = LicenseUtil.decrypt(LABEL_CHECKSUMPACK, encoded, isValidate, false);
        if (!encoded.equals(check))
            throw new LicenseFileErrorException(1000, LABEL_CHECKSUMPACK);
    }

    private void checkVariant() {
        // parseLicenseFile normally sets softwareName from the section name, so this default
        // applies only when it is still null.
        this.softwareName = (this.softwareName == null ? "YourAppName" : this.softwareName);
    }

    @Override
    protected String getLicenseLabelValue(String labelKey) throws LicenseFileErrorException {
        String entryStr = this.app.get(labelKey);
        String str = "";
        logger.info("***** tmp labelKey1:" + labelKey);
        if (("Checksum".equals(labelKey)) || ("ChecksumPack".equals(labelKey))
                || ("ChecksumPackDate".equals(labelKey))) {
            logger.info("***** tmp labelKey2:" + labelKey);
            logger.info("***** tmp entryStr2:" + labelKey);
            logger.info("***** tmp isValidate2:" + labelKey);
            str = LicenseUtil.decrypt(labelKey, entryStr, this.isValidate, false);
        }
        else {
            logger.info("***** tmp labelKey3:" + labelKey);
            logger.info("***** tmp entryStr4:" + labelKey);
            logger.info("***** tmp isValidate5:" + labelKey);
            str = LicenseUtil.decrypt(labelKey, entryStr, this.isValidate);
        }
        return str;
    }

    /**
     * 解析授权文件，获得证书对象
     * 
     * @throws LicenseFileErrorException
     */
    private void parseLicenseFile() throws LicenseFileErrorException {
        try {
            // Loading happens only while app is null, so a second call keeps the first section
            // map.
            if (this.app == null) {
                IniFile iniFile = new IniFile(this.inputStream);

                // Only the first section is used, and its name becomes softwareName; a stream with
                // no sections makes iterator().next() throw NoSuchElementException, which neither
                // catch below handles.
                String section = iniFile.getSections().iterator().next().toString();
                this.softwareName = section;

                // LicenseKey is initialised with the section name before any entry is decrypted.
                LicenseKey.getInstance().init(this.softwareName);

                this.app = iniFile.getSection(this.softwareName);

                if (this.app == null)
                    return;
            }
        }
        catch (IOException ioe) {
            throw new LicenseFileErrorException(1001, ioe);
        }
        catch (InvalidFormatException ife) {
            throw new LicenseFileErrorException(1000, ife.getMessage(), ife);
        }
    }

    @Override
    public void readLicense() throws LicenseFileErrorException {
        try {
            checkVariant();
            // Industry and ProductVersion are decoded first; the remaining raw values are only
            // fetched here and checked in a later order.
            String _industry = this.app.get(LABEL_LICENSE_INDUSTRY);
            checkIndustry(_industry);

            String _easVersion = this.app.get(LABEL_LICENSE_PRODUCT_VERSION);
            checkEasVersion(_easVersion);
            // key
            String _libkey = this.app.get("LiberationKey");

            String _cells = this.app.get(LABEL_CELLS);

            String _lastRunDate = this.app.get(LABEL_LASTDATE);

            String _initialDate = this.app.get(LABEL_INITDATE);

            String _expireDate = this.app.get(LABEL_EXPIREDATE);

            String _counter = this.app.get(LABEL_COUNTER);

            String _checkSum = this.app.get(LABEL_CHECKSUM);

            String _licenseType = this.app.get(LABEL_LICENSE_TYPE);

            String _version = this.app.get(LABEL_LICENSE_VERSION);

            String _userInfo = this.app.get(LABEL_LICENSE_USER);

            String _createDate = this.app.get(LABEL_LICENSE_CREATE_TIME);

            String _userName = this.app.get(LABEL_LICENSE_USERNAME);

            String _subSystemType = this.app.get(LABEL_SUBSYSTEM_MODULER_TYPE);

            String _productName = this.app.get(LABEL_LICENSE_PRODUCT_NAME);

            String _controlPolicy = this.app.get(LABEL_LICENSE_CONTROL_POLICY);

            String _productCode = this.app.get(LABEL_LICENSE_PRODUCTCODE);

            String _softwareCode = this.app.get(LABEL_LICENSE_SOFTWARECODE);

            String _uuid = this.app.get(LABEL_LICENSE_UUID);

            String _isTrial = this.app.get(LABEL_LICENSE_IS_TRIAL);

            String _tempLicense = this.app.get(LABEL_TEMP_LICENSE);

            String _packageModuleType = this.app.get(LABEL_PACKAGE_MODULAR_TYPE);

            String _unLimitePackageType = this.app.get(LABEL_UNLIMITED_PACKAGE_TYPE);

            String _oldFormat = this.app.get(LABEL_LICENSE_IS_OLD);

            String _checkSumPack = this.app.get(LABEL_CHECKSUMPACK);

            String _serviceDate = this.app.get(LABEL_LICENSE_SERVICE_DATE);

            String _licenseTo = this.app.get(LABEL_LICENSE_TO);

            String _checksumPackDate = this.app.get(LABEL_LICENSE_CHECKSUMPACKDATE);

            String _regUsers = this.app.get(LABEL_LICENSE_REGUSERS);

            String _regUsersSign = this.app.get(LABEL_LICENSE_REGUSERSSIGN);

            String _productInstanceID = this.app.get(LABEL_LICENSE_PRODUCT_INSTANCEID);

            // The uuid is decoded first because the per-license config lookup on the next line is
            // keyed by getId().
            checkLicenseUuid(_uuid);
            // fileCfgInfo must be set before checkLastRunDate, checkInitialDate and checkCounter,
            // because each of them prefers the config value over the file entry.
            this.fileCfgInfo = getLicenseFileCfgInfo();
            checkSoftWareCode(_softwareCode);
            checkTrial(_isTrial);
            checkControlPolicy(_controlPolicy);
            // trial and controlPolicy are decoded just above because both this test and the
            // registed flag below depend on them.
            boolean isRegist = ControlPolicy.isByRegistUsers(this.controlPolicy);
            logger.info("isRegist===" + isRegist);
            // A trial license whose control policy is not by registered users counts as registered
            // without any key check.
            if ((this.trial) && (!isRegist)) {
                this.registed = true;
            }
            checkCells(_cells);

            checkLicenseType(_licenseType);

            // The last-run check can reject the file with code 1002 when the stored date lies
            // ahead of the clock.
            checkLastRunDate(_lastRunDate);

            checkInitialDate(_initialDate);

            checkVersion(_version);

            checkUserInfo(_userInfo);

            cehckCreateDate(_createDate);

            checkExpireDate(_expireDate);

            checkCounter(_counter);

            checkUserName(_userName);

            checkSubSystem(_subSystemType);

            checkProductName(_productName);

            // Registered users and the product instance id are required only under the
            // registered-users policy; otherwise both entries are ignored.
            if (isRegist) {
                checkRegUsers(_regUsers);
                checkProductInstanceID(_productInstanceID);
            }

            // Sets isHighAvail as a side effect; the boolean result is not used here.
            hasHighAvailModule();
            // create checkSumBuilder to generate checkSum

            CheckSumBuilder checkSumBuilder = new CheckSumBuilder();
            // The checksum is built from the raw encoded strings, not the decrypted ones, with
            // softwareName and licenseVersion forced to "". Any change to a raw entry therefore
            // changes the hash and fails checkSum.
            checkSumBuilder.liberationKey(_libkey).softwareName("").productCode(_productCode)
                    .softwareCode(_softwareCode).cells(_cells).userName(_userName).userInfo(_userInfo)
                    .licenseTo(_licenseTo).licenseType(_licenseType).licenseVersion("").subSystemType(_subSystemType)
                    .controlPolicy(_controlPolicy).serviceDate(_serviceDate).lastRunDate(_lastRunDate)
                    .initialDate(_initialDate).expireDate(_expireDate).counter(_counter).regUsersSign(_regUsersSign)
                    .productInstanceID(_productInstanceID);
            this.checksum = checkSumBuilder.getHash();
            checkSum(this.checksum, _checkSum);

            // The pack checksum covers the package, type, trial, format, sub-system, version and
            // temp-license entries, again in raw encoded form.
            CheckSumPackBuilder checkSumPackBuilder = new CheckSumPackBuilder();
            checkSumPackBuilder.licenseType(_licenseType).unLimitePackageType(_unLimitePackageType)
                    .packageModuleType(_packageModuleType).licenseID(_uuid).isTrial(_isTrial).oldFormat(_oldFormat)
                    .subSystemType(_subSystemType).easVersion(_easVersion).tempLicense(_tempLicense);
            checkSumPack(checkSumPackBuilder.getHash(), _checkSumPack);

            // isLimitEdition must be set before parseModuleDetails, which copies it into each
            // module record.
            checkTempLicense(_tempLicense);

            checkPackageModuleType(_packageModuleType);

            checkUnlimitePackageType(_unLimitePackageType);

            checkOldFormat(_oldFormat);

            // ServiceDate and LicenseTo are optional; each is decoded only when present.
            if (_serviceDate != null)
                checkServiceDate(_serviceDate);
            if (_licenseTo != null)
                checkLicenseTo(_licenseTo);
            // The date checksum is verified only when all three related entries exist; if any is
            // missing, no error is raised.
            if ((_serviceDate != null) && (_licenseTo != null) && (_checksumPackDate != null)) {
                CheckSumPackDate checkSumPackDateBuilder = new CheckSumPackDate();
                checkSumPackDateBuilder.controlPolicy(_controlPolicy).industry(_industry).licenseTo(_licenseTo)
                        .serviceDate(_serviceDate);
                checkSumPackDate(checkSumPackDateBuilder.getHash(), _checksumPackDate);
            }

            // The sub-system map must be filled before parseModuleDetails, which looks up each
            // module's sub-modules in it.
            parseSubSystemType(this.subSystemType);

            parseModuleDetails(this.licenseType);

            this.parseUnLimitedPackages(this.unLimitedPackageType);

            parseModulePackageMap(this.packageModularType);

            // Runs last because it reads moduleDetails, trial, initDate and the control policy
            // that the steps above have set.
            this.validateStatus = getValidate();
        }
        catch (Exception e) {
            throw new LicenseFileErrorException(1000, e);
        }
    }

    private void checkTempLicense(String encoded) throws LicenseFileErrorException {
        // A missing TempLicense leaves isLimitEdition unchanged; any text other than "true"
        // (case-insensitive) sets it to false.
        if (encoded == null)
            return;
        String decrypted = LicenseUtil.decrypt(LABEL_TEMP_LICENSE, encoded, isValidate);
        this.isLimitEdition = Boolean.parseBoolean(decrypted.trim());
    }

    /**
     * Each ';'-separated entry has five comma fields: name, alias, count, expiry text and
     * duration, for example "M1,Alias,3,d,30". Entries that are blank or whitespace-only are
     * skipped.
     */
    private void parseModuleDetails(String licenseTypeStr) throws LicenseFileErrorException {
        // "".split(";") returns one empty element, so an empty license type produces no modules
        // and no error.
        String[] strs = licenseTypeStr.split(";");

        if ((strs == null) || (strs.length == 0)) {
            throw new LicenseFileErrorException(1000, "ModuleLicence");
        }
        for (int i = 0; i < strs.length; i++) {
            if ((strs[i] == null) || (strs[i].trim().equals(""))) {
                continue;
            }
            String[] temps = strs[i].split(",");
            // String.split drops trailing empty fields: "M,A,2,,30" keeps 5 fields, but "M,A,2,d,"
            // yields 4 and is rejected.
            if ((temps == null) || (temps.length != 5) || (temps[0] == null) || (temps[0].length() == 0)
                    || (temps[2] == null) || (temps[2].length() == 0)) {
                throw new LicenseFileErrorException(1000, "ModuleLicence");
            }

            // A TEACH entry with count 1 only sets isTeachEdition and adds no module record.
            if ((temps[0].equals("TEACH")) && (Integer.parseInt(temps[2]) == 1)) {
                this.isTeachEdition = true;
            }
            else {
                Date exprieDate = null;
                int duration = 0;
                try {
                    // The count is parsed here only to validate it, so a non-numeric count becomes
                    // code 1000 under ModuleLicence.
                    Integer.parseInt(temps[2]);

                    // Non-trial modules take their expiry from field 3. Trial modules take the
                    // duration from field 4 and get an expiry only under the registered-users
                    // policy; otherwise the expiry is left null for checkLicenseFile to fill.
                    if (!this.trial) {
                        exprieDate = Utils.parseDate(temps[3]);
                    }
                    else {
                        duration = Integer.parseInt(temps[4]);
                        if (ControlPolicy.isByRegistUsers(getControlPolicy())) {
                            exprieDate = this.expireDate;
                        }
                    }
                }
                catch (NumberFormatException ex) {
                    throw new LicenseFileErrorException(1000, "ModuleLicence", ex);
                }
                catch (ParseException e) {
                    throw new LicenseFileErrorException(1000, "ModuleLicence", e);
                }
                String[] subModules = null;
                // The module name is looked up in the map built by parseSubSystemType, and its
                // comma list becomes the sub-modules; with no entry, the sub-modules stay null.
                String modules = (String) this.subSystemModuleMap.get(temps[0]);
                if ((modules != null) && (!modules.trim().equals(""))) {
                    subModules = modules.split(",");
                }
                ModuleLicenseInfo obj = new ModuleLicenseInfo();
                obj.setModuleName(temps[0]);
                obj.setModuleAlias(temps[1]);
                obj.setLicenseNum(Integer.parseInt(temps[2]));
                obj.setExpireDate(exprieDate);
                obj.setDuration(duration);
                obj.setTrial(this.trial);
                obj.setLimitEdition(this.isLimitEdition);
                obj.setInitDate(this.initDate);
                obj.setLicenseFileID(this.id);
                obj.setSubModules(subModules);
                obj.setControlPolicy(this.controlPolicy);

                this.moduleDetails.add(obj);
            }
        }
    }

    private void parseModulePackageMap(String modulePackageType) throws LicenseFileErrorException {
        // Each ';'-separated entry must be exactly "uiName,moduleName" with both parts non-empty;
        // a null argument throws NullPointerException, which readLicense wraps.
        String[] strs = modulePackageType.split(";");

        if ((strs == null) || (strs.length == 0)) {
            throw new LicenseFileErrorException(1000, "ModuleLicence");
        }

        for (int i = 0; i < strs.length; i++) {
            if ((strs[i] != null) && (!strs[i].trim().equals(""))) {
                String[] temps = strs[i].split(",");

                if ((temps == null) || (temps.length != 2) || (temps[0] == null) || (temps[0].length() == 0)
                        || (temps[1] == null) || (temps[1].length() == 0)) {
                    throw new LicenseFileErrorException(1000, "ModuleLicence");
                }
                String packageName = temps[0];

                ModuleMapInfo obj = new ModuleMapInfo();
                // One trailing '*' is removed from the UI name: "pkg*,M1" maps UI name "pkg" to
                // module "M1".
                if (packageName.endsWith("*")) {
                    packageName = packageName.substring(0, temps[0].length() - 1);
                }
                obj.setUIName(packageName);
                obj.setModuleName(temps[1]);

                this.modulePackageMap.add(obj);
            }
        }
    }

    private void parseUnLimitedPackages(String packagesStr) {
        // Split on commas with one trailing '*' removed from each name: "a*,b" gives {"a","b"}. An
        // empty string gives one empty name, and a string of only commas gives an empty array.
        String[] strs = packagesStr.split(",");

        this.unLimitedPackages = new String[strs.length];

        for (int i = 0; i < strs.length; i++) {
            if (strs[i].endsWith("*")) {
                this.unLimitedPackages[i] = strs[i].substring(0, strs[i].length() - 1);
            }
            else {
                this.unLimitedPackages[i] = strs[i];
            }
        }
    }

    private void cehckCreateDate(String encoded) throws LicenseFileErrorException {
        // LicenseCreateDate is required and must parse as a date, or the file is rejected with
        // code 1000.
        if (encoded == null)
            throw new LicenseFileErrorException(1000, LABEL_LICENSE_CREATE_TIME);
        String date = LicenseUtil.decrypt(LABEL_LICENSE_CREATE_TIME, encoded, isValidate);
        try {
            this.createDate = Utils.parseDate(date);
        }
        catch (ParseException e) {
            throw new LicenseFileErrorException(1000, LABEL_LICENSE_CREATE_TIME, e);
        }
    }

    private void checkUserInfo(String encoded) throws LicenseFileErrorException {
        if (encoded == null)
            throw new LicenseFileErrorException(1000, LABEL_LICENSE_USER);
        String decrypted = LicenseUtil.decrypt(LABEL_LICENSE_USER, encoded, isValidate);
        this.userInfo = decrypted;
    }

    private void checkUserName(String encoded) throws LicenseFileErrorException {
        if (encoded == null)
            throw new LicenseFileErrorException(1000, LABEL_LICENSE_USERNAME);
        String decrypted = LicenseUtil.decrypt(LABEL_LICENSE_USERNAME, encoded, isValidate);
        this.userName = decrypted;
    }

    private void checkVersion(String encoded) throws LicenseFileErrorException {
        // The decrypted LicenceVersion text is stored as version; note the key is spelled
        // "LicenceVersion".
        if (encoded == null)
            throw new LicenseFileErrorException(1000, LABEL_LICENSE_VERSION);
        String decrypted = LicenseUtil.decrypt(LABEL_LICENSE_VERSION, encoded, isValidate);
        this.version = decrypted;
    }

    /**
     * Returns 1 when the license is registered and not trial, or is trial, and checkLicenseFile
     * finds at least one unexpired module; every other case leaves 0.
     */
    private int getValidate() {
        int validate = 0;

        if ((isRegistered()) && (!this.trial)) {
            if (checkLicenseFile(this.trial))
                validate = 1;
        }
        else if (this.trial) {
            if (checkLicenseFile(this.trial))
                validate = 1;
        }
        else if ((isRegistered()) && ((this.moduleDetails == null) || (this.moduleDetails.size() == 0))
                && (this.unLimitedPackages.length > 0)) {
            validate = 1;
        }
        return validate;
    }

    private boolean checkLicenseFile(boolean isTrial) {
        // Only modules expiring strictly after this moment are valid; an expiry equal to now does
        // not count.
        Date now = new Date();
        if (!isTrial) {
            // Non-trial modules use the expiry already set from their license entry.
            for (int i = 0; i < this.moduleDetails.size(); i++) {
                ModuleLicenseInfo info = (ModuleLicenseInfo) this.moduleDetails.get(i);

                if (info.getExpireDate().after(now)) {
                    this.validModuleLicenses.add(info);
                }
            }
        }
        else {
            for (int i = 0; i < this.moduleDetails.size(); i++) {
                ModuleLicenseInfo info = (ModuleLicenseInfo) this.moduleDetails.get(i);

                // Trial expiry is initDate plus the module's duration, unless the registered-users
                // policy applies, in which case the module's own expiry is kept. The result is
                // written back into the record.
                Date expireDate = Utils.addDate(this.initDate, info.getDuration());
                if (ControlPolicy.isByRegistUsers(getControlPolicy())) {
                    expireDate = info.getExpireDate();
                }
                info.setExpireDate(expireDate);

                if (expireDate.after(now)) {
                    this.validModuleLicenses.add(info);
                }
            }
        }
        // validModuleLicenses is appended to and never cleared here, so the result is true once
        // any module has qualified.
        return this.validModuleLicenses.size() > 0;
    }

    private String[] convertToNewFormat(String licenseTypeStr) throws LicenseFileErrorException {
        // Accepts only strings with exactly three ':'-separated parts, such as "a:b:c"; any other
        // count throws code 1000.
        String[] strs = licenseTypeStr.split(":");

        if ((strs == null) || (strs.length == 0) || (strs.length != 3))
            throw new LicenseFileErrorException(1000, "convertToNewFormat,old license file format error");
        return strs;
    }

    private void parseSubSystemType(String subSystemStr) throws LicenseFileErrorException {
        // A null or blank value leaves the sub-system map empty, which parseModuleDetails treats
        // as no sub-modules.
        if ((subSystemStr == null) || (subSystemStr.trim().equals("")))
            return;
        String[] strs = subSystemStr.trim().split(";");

        if ((strs == null) || (strs.length == 0)) {
            throw new LicenseFileErrorException(1000, "SubSystemType");
        }

        for (int i = 0; i < strs.length; i++) {
            String temp = strs[i];
            if (!temp.trim().equals("")) {
                // Each entry reads "system:module,module", for example "S1:m1,m2" maps S1 to
                // "m1,m2"; an entry without ':' throws ArrayIndexOutOfBoundsException.
                String[] systemModules = temp.split(":");

                // A repeated system name replaces the earlier one, since HashMap.put keeps the
                // last value.
                this.subSystemModuleMap.put(systemModules[0], systemModules[1]);
            }
        }
    }

    /**
     * Removes every match of the pattern, including newline, carriage-return and tab characters,
     * from the text; null input gives an empty string.
     */
    public static String removeSpecilChar(String str) {
        String result = "";
        if (null != str) {
            Pattern pat = Pattern.compile("//s*|\n|\r|\t");
            Matcher mat = pat.matcher(str);

            result = mat.replaceAll("");
        }
        return result;
    }

    /**
     * Collects the raw entries covered by the main Checksum and hashes them through the outer
     * instance's isValidate flag.
     */
    class CheckSumBuilder {
        private String liberationKey;
        private String softwareName;
        private String productCode;
        private String softwareCode;
        private String cells;
        private String userName;
        private String userInfo;
        private String licenseTo;
        private String licenseType;
        private String licenseVersion;
        private String subSystemType;
        private String controlPolicy;
        private String serviceDate;
        private String lastRunDate;
        private String initialDate;
        private String expireDate;
        private String counter;
        private String regUsersSign;
        private String productInstanceID;

        CheckSumBuilder() {
        }

        LicenseImpl.CheckSumBuilder liberationKey(String liberationKey) {
            this.liberationKey = liberationKey;
            return this;
        }

        LicenseImpl.CheckSumBuilder softwareName(String softwareName) {
            this.softwareName = softwareName;
            return this;
        }

        LicenseImpl.CheckSumBuilder productCode(String productCode) {
            this.productCode = productCode;
            return this;
        }

        LicenseImpl.CheckSumBuilder softwareCode(String softwareCode) {
            this.softwareCode = softwareCode;
            return this;
        }

        LicenseImpl.CheckSumBuilder cells(String cells) {
            this.cells = cells;
            return this;
        }

        LicenseImpl.CheckSumBuilder userName(String userName) {
            this.userName = userName;
            return this;
        }

        LicenseImpl.CheckSumBuilder userInfo(String userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        LicenseImpl.CheckSumBuilder licenseTo(String licenseTo) {
            this.licenseTo = licenseTo;
            return this;
        }

        LicenseImpl.CheckSumBuilder licenseType(String licenseType) {
            this.licenseType = licenseType;
            return this;
        }

        LicenseImpl.CheckSumBuilder licenseVersion(String licenseVersion) {
            this.licenseVersion = licenseVersion;
            return this;
        }

        LicenseImpl.CheckSumBuilder subSystemType(String subSystemType) {
            this.subSystemType = subSystemType;
            return this;
        }

        LicenseImpl.CheckSumBuilder controlPolicy(String controlPolicy) {
            this.controlPolicy = controlPolicy;
            return this;
        }

        LicenseImpl.CheckSumBuilder serviceDate(String serviceDate) {
            this.serviceDate = serviceDate;
            return this;
        }

        LicenseImpl.CheckSumBuilder lastRunDate(String lastRunDate) {
            this.lastRunDate = lastRunDate;
            return this;
        }

        LicenseImpl.CheckSumBuilder initialDate(String initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        LicenseImpl.CheckSumBuilder expireDate(String expireDate) {
            this.expireDate = expireDate;
            return this;
        }

        LicenseImpl.CheckSumBuilder counter(String counter) {
            this.counter = counter;
            return this;
        }

        LicenseImpl.CheckSumBuilder regUsersSign(String regUsersSign) {
            this.regUsersSign = regUsersSign;
            return this;
        }

        LicenseImpl.CheckSumBuilder productInstanceID(String productInstanceID) {
            this.productInstanceID = productInstanceID;
            return this;
        }

        String getHash() {
            // Fields are concatenated in a fixed order with null as "", so changing the append
            // order changes the hash and makes it stop matching stored checksums.
            StringBuilder hash = new StringBuilder();
            hash.append(this.liberationKey == null ? "" : this.liberationKey)
                    .append(this.softwareName == null ? "" : this.softwareName)
                    .append(this.productCode == null ? "" : this.productCode)
                    .append(this.softwareCode == null ? "" : this.softwareCode)
                    .append(this.cells == null ? "" : this.cells).append(this.userName == null ? "" : this.userName)
                    .append(this.userInfo == null ? "" : this.userInfo)
                    .append(this.licenseTo == null ? "" : this.licenseTo)
                    .append(this.licenseType == null ? "" : this.licenseType)
                    .append(this.licenseVersion == null ? "" : this.licenseVersion)
                    .append(this.subSystemType == null ? "" : this.subSystemType)
                    .append(this.controlPolicy == null ? "" : this.controlPolicy)
                    .append(this.serviceDate == null ? "" : this.serviceDate)
                    .append(this.lastRunDate == null ? "" : this.lastRunDate)
                    .append(this.initialDate == null ? "" : this.initialDate)
                    .append(this.expireDate == null ? "" : this.expireDate)
                    .append(this.counter == null ? "" : this.counter)
                    .append(this.regUsersSign == null ? "" : this.regUsersSign)
                    .append(this.productInstanceID == null ? "" : this.productInstanceID);
            // Only the first 16 characters of the LicenseUtil hash are kept, matching what
            // checkSum compares against.
            return LicenseUtil.hash(hash.toString(), isValidate).substring(0, 16);
        }
    }

    /**
     * Collects the raw package-related entries for the ChecksumPack comparison; the hash is built
     * the same way as CheckSumBuilder's.
     */
    class CheckSumPackBuilder {
        private String licenseType;
        private String unLimitePackageType;
        private String packageModuleType;
        private String licenseID;
        private String isTrial;
        private String oldFormat;
        private String subSystemType;
        private String easVersion;
        private String tempLicense;

        CheckSumPackBuilder() {
        }

        LicenseImpl.CheckSumPackBuilder licenseType(String licenseType) {
            this.licenseType = licenseType;
            return this;
        }

        LicenseImpl.CheckSumPackBuilder unLimitePackageType(String unLimitePackageType) {
            this.unLimitePackageType = unLimitePackageType;
            return this;
        }

        LicenseImpl.CheckSumPackBuilder packageModuleType(String packageModuleType) {
            this.packageModuleType = packageModuleType;
            return this;
        }

        LicenseImpl.CheckSumPackBuilder licenseID(String licenseID) {
            this.licenseID = licenseID;
            return this;
        }

        LicenseImpl.CheckSumPackBuilder isTrial(String isTrial) {
            this.isTrial = isTrial;
            return this;
        }

        LicenseImpl.CheckSumPackBuilder oldFormat(String oldFormat) {
            this.oldFormat = oldFormat;
            return this;
        }

        LicenseImpl.CheckSumPackBuilder subSystemType(String subSystemType) {
            this.subSystemType = subSystemType;
            return this;
        }

        LicenseImpl.CheckSumPackBuilder easVersion(String easVersion) {
            this.easVersion = easVersion;
            return this;
        }

        LicenseImpl.CheckSumPackBuilder tempLicense(String tempLicense) {
            this.tempLicense = tempLicense;
            return this;
        }

        String getHash() {
            StringBuilder hash = new StringBuilder();
            // The append order here is fixed; swapping fields changes the 16-character result and
            // makes checkSumPack fail.
            hash.append(this.licenseType == null ? "" : this.licenseType)
                    .append(this.unLimitePackageType == null ? "" : this.unLimitePackageType)
                    .append(this.packageModuleType == null ? "" : this.packageModuleType)
                    .append(this.licenseID == null ? "" : this.licenseID)
                    .append(this.isTrial == null ? "" : this.isTrial)
                    .append(this.oldFormat == null ? "" : this.oldFormat)
                    .append(this.subSystemType == null ? "" : this.subSystemType)
                    .append(this.easVersion == null ? "" : this.easVersion)
                    .append(this.tempLicense == null ? "" : this.tempLicense);
            return LicenseUtil.hash(hash.toString(), isValidate).substring(0, 16);
        }
    }

    /**
     * Builds the 16-character hash over control policy, industry, licensee and service date that
     * checkSumPackDate compares with the stored ChecksumPackDate.
     */
    class CheckSumPackDate {
        private String controlPolicy;
        private String industry;
        private String licenseTo;
        private String serviceDate;

        CheckSumPackDate() {
        }

        LicenseImpl.CheckSumPackDate controlPolicy(String controlPolicy) {
            this.controlPolicy = controlPolicy;
            return this;
        }

        LicenseImpl.CheckSumPackDate industry(String industry) {
            this.industry = industry;
            return this;
        }

        LicenseImpl.CheckSumPackDate licenseTo(String licenseTo) {
            this.licenseTo = licenseTo;
            return this;
        }

        LicenseImpl.CheckSumPackDate serviceDate(String serviceDate) {
            this.serviceDate = serviceDate;
            return this;
        }

        String getHash() {
            StringBuilder hash = new StringBuilder();
            // Unset fields count as "", so this builder can hash even when industry is absent,
            // though readLicense uses it only when the other three entries exist.
            hash.append(this.controlPolicy == null ? "" : this.controlPolicy)
                    .append(this.industry == null ? "" : this.industry)
                    .append(this.licenseTo == null ? "" : this.licenseTo)
                    .append(this.serviceDate == null ? "" : this.serviceDate);
            return LicenseUtil.hash(hash.toString(), isValidate).substring(0, 16);
        }
    }

    /**
     * True only when the SoftwareCode value decoded by checkSoftWareCode is exactly 16 characters
     * long.
     */
    boolean isSingleSoftwareCode() {
        return this.src_SoftwareCode.length() == 16;
    }

    boolean hasHighAvailModule() throws LicenseFileErrorException {
        // Decrypts SubSystemType afresh from the raw entry instead of reusing subSystemType, then
        // tests for the substring "BOSCLUCOM".
        String subSystemType = getLicenseLabelValue("SubSystemType");
        if (subSystemType.indexOf("BOSCLUCOM") > -1) {
            this.isHighAvail = true;
            return true;
        }
        return false;
    }

    /**
     * These getters return the same strings as the matching private label constants.
     */
    static String getLabelLicenseSoftwarecode() {
        return "SoftwareCode";
    }

    static String getLabelLicenseTrial() {
        return "Trial";
    }

    static String getLabelLicenseTemp() {
        return "TempLicense";
    }

    static String getLabelLicenseCreateDate() {
        return "LicenseCreateDate";
    }

    private LicenseFileConfigInfo getLicenseFileCfgInfo() {
        // A new LicenseFileConfig is created on each call and asked for the stored state of this
        // license id; a null result makes the date and counter checks fall back to the file
        // entries.
        return new LicenseFileConfig().getLicenseFileCfgInfo(getId());
    }

    /**
     * Returns the section map itself rather than a copy, so entries a caller changes are what
     * later readLicense or getLicenseLabelValue calls see.
     */
    public Map<String, String> getApp() {
        return this.app;
    }
}
