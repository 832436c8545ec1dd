/*
 * Builds a zip of KSQL scripts for selected records and hands it to the form view as a download.
 * Rows are read per table through getKSql, the "sql" text of each row becomes a UTF-8 stream in a
 * ZipParam, and the list of params is zipped into a file named by getZipName. exportKsql also
 * pulls in related judging, page scheme, page param and judging condition rows, and it writes a
 * readme.txt that lists the note.xml and filelist.txt lines. exportKsqlRoute exports route rows
 * only. Both methods report failures through error notifications. They call downloadZipFile only
 * when zipping succeeded, and it uploads the file to the temporary cache and then deletes it.
 */
package kd.ebg.egf.formplugin.plugin.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.designer.unittest.ZipTools;
import kd.bos.form.IFormView;
import kd.bos.util.CollectionUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.repository.codeless.CodeLessRepository;
import kd.ebg.egf.common.repository.codeless.CodeLessRouteRepository;
import kd.ebg.egf.common.repository.codeless.JudgingConditionsRepository;
import kd.ebg.egf.common.repository.codeless.PageSchemeRepository;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

public class ExportKsqlUtils {

    /**
     * Entry name of the instruction file; exportKsql gives it no folder in the name and sets the
     * bank version through the param's direct field instead.
     */
    private static final String recordFileName = "readme.txt";

    /**
     * Opens a note.xml SqlScript element. The bankVersionID/sqlName path is appended after this
     * prefix, and recordNoteXmlSuffix closes the element.
     */
    private static final String recordNoteXmlPrefix = "<SqlScript Type=\"KSQL\" Separator=\";\" dbkey=\"ebg\">preinsdata/codeless/";
    private static final String recordNoteXmlSuffix = "</SqlScript>";

    /**
     * Starts each filelist.txt line and is followed by the same bankVersionID/sqlName path that
     * the note.xml line uses.
     */
    private static final String recordFileListPrefix = "/1.5/main/note/preinsdata/codeless/";

    /**
     * The three localized header lines are loaded once, when the class initializes, and the
     * resulting text is then reused for every export.
     */
    private static final String recordStart = getRecordStart();
    private static final String noteXmlRecordStart = getNoteXmlRecordStart();
    private static final String fileListRecordStart = getFileListRecordStart();

    private static String getRecordStart() {
        return ResManager.loadKDString("-- 请将对应脚本文件拷贝到对应银行版本文件夹下，并修改note.xml及filelist.txt文件", "ExportKsqlUtils_0", "ebg-note-formplugin",
                new Object[0]);
    }

    private static String getNoteXmlRecordStart() {
        return ResManager.loadKDString("-- 请将下方内容拷贝到note.xml文件中", "ExportKsqlUtils_1", "ebg-note-formplugin",
                new Object[0]);
    }

    private static String getFileListRecordStart() {
        return ResManager.loadKDString("-- 请将下方内容拷贝到filelist.txt文件中", "ExportKsqlUtils_2", "ebg-note-formplugin",
                new Object[0]);
    }

    // 获取sql名时公共前缀
    private static String getSqlNamePrefix() {
        // Each call reads the clock again, so the separate file names of one export can carry
        // different times if the formatted time changes between calls.
        return "kd_1.5." + DateUtil.formatDateTime(new Date()) + "_ebg_note_";
    }

    // 获取zip包名
    private static String getZipName() {
        // The timestamp runs down to milliseconds, which keeps successive exports apart. The name
        // is a relative path, so the file is created in the process's working directory.
        return "ebg_note_code_less_" + DateUtil.formatDate(new Date(), "yyyyMMddHHmmssSSS") + ".zip";
    }

    // 获取无代码交易sql名
    private static String getCodeLessSqlName(Long id) {
        CodeLessRepository codeLessRepository = CodeLessRepository.getInstance();
        // Slashes and backslashes are removed from the record number so it cannot add path levels
        // inside the zip. For example, number A/B\C gives the prefix followed by
        // code_less_ABC.sql.
        return getSqlNamePrefix() + "code_less_" + codeLessRepository.findNumberByID(id).replace("/", "").replace("\\", "") + ".sql";
    }

    // 获取查询及判定条件sql名
    private static String getJudgingConditionsSqlName() {
        return getSqlNamePrefix() + "judging_conditions.sql";
    }

    // 获取页面方案sql名
    private static String getPageSchemeSqlName() {
        return getSqlNamePrefix() + "pageSchemes.sql";
    }

    // 获取页面设置sql名
    private static String getPageParmSqlName() {
        return getSqlNamePrefix() + "pageParams.sql";
    }

    // 获取查询及判定条件设置sql名
    private static String getJudgingConditionSqlName() {
        return getSqlNamePrefix() + "judging_condition.sql";
    }

    /**
     * Creates a data set operator for the given table key and asks it for the export SQL of the
     * given ids. Callers read "sql" from each returned map, and exportKsql also reads "id" as a
     * Long.
     */
    public static List<Map<String, Object>> getKSql(List<Long> listIds, String key) {
        AbstractDataSetOperater dbOperator = new AbstractDataSetOperater(key);
        List<Map<String, Object>> lstMap = dbOperator.getExpDataSetSqlWithIds(listIds);
        return lstMap;
    }

    // 获取无代码交易表的ksql
    public static List<Map<String, Object>> getCodeLessKSql(List<Long> listIds) {
        return getKSql(listIds, "ebg_code_less");
    }

    // 获取路由管理表的ksql
    public static List<Map<String, Object>> getRouteKSql(List<Long> listIds) {
        return getKSql(listIds, "note_route_manage");
    }

    // 获取页面实体表的ksql
    public static List<Map<String, Object>> getPageKSql(List<Long> listIds) {
        return getKSql(listIds, "lastpage_entity");
    }

    /**
     * Builds one script per code-less record, then one combined script per related table, then
     * readme.txt, and finally zips and downloads. Steps that derive ids from earlier lists must
     * stay after them: page param ids come from the page scheme ids, and judging condition ids
     * come partly from the judging conditions ids. Any exception, including an empty main result,
     * ends in an error notification and no download.
     */
    public static void exportKsql(List<Long> listIds, IFormView formView, String bankVersionID) {
        String zipName = getZipName();
        File zipFile = new File(zipName);
        try {
            List<ZipTools.ZipParam> lstParam = new ArrayList<>(16);
            List<Map<String, Object>> kSqls = getCodeLessKSql(listIds);
            // An empty result throws a service exception that the catch below turns into the
            // export-failed notification, so nothing is zipped.
            if (CollectionUtils.isEmpty(kSqls)) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取ksql为空。", "ExportKsqlUtils_3", "ebg-note-formplugin",
                        new Object[0]));
            }
            StringBuilder recordNoteXmlContent = new StringBuilder();
            StringBuilder recordFileListContent = new StringBuilder();
            // The readme is built as two parts, note.xml lines first and filelist.txt lines
            // second, and the parts are joined only at the end.
            recordNoteXmlContent.append(ExportKsqlUtils.recordStart)
                    .append("\r\n").append(ExportKsqlUtils.noteXmlRecordStart).append("\r\n");
            recordFileListContent.append(ExportKsqlUtils.fileListRecordStart)
                    .append("\r\n");
            for (Map<String, Object> map : kSqls) {
                // The entry path bankVersionID/name puts each script in a folder per bank version;
                // the cast expects "id" to hold a Long.
                String fileName = bankVersionID + "/" + getCodeLessSqlName((Long) map.get("id"));
                String xmlSql = (String) map.get("sql");
                recordNoteXmlContent.append(ExportKsqlUtils.recordNoteXmlPrefix)
                        .append(fileName)
                        .append(ExportKsqlUtils.recordNoteXmlSuffix)
                        .append("\r\n");
                recordFileListContent.append(ExportKsqlUtils.recordFileListPrefix)
                        .append(fileName)
                        .append("\r\n");
                // Each script is encoded as UTF-8 and held in memory until zipStreams writes it.
                ByteArrayInputStream sqlStream = new ByteArrayInputStream(xmlSql.getBytes(StandardCharsets.UTF_8));
                ZipTools.ZipParam param = new ZipTools.ZipParam();
                param.isfile = true;
                param.name = fileName;
                param.stream = sqlStream;
                lstParam.add(param);
            }
            CodeLessRepository codeLessRepository = CodeLessRepository.getInstance();
            // 导出无代码交易关联的查询及判定表
            List<Long> JudgingConditionsIds = codeLessRepository.findJudgingConditionsIdsByIds(listIds);
            // All judging rows linked to the selected records go into one file, which is skipped
            // together with its readme lines when no rows come back.
            List<Map<String, Object>> JudgingConditionsKSqls = getKSql(JudgingConditionsIds, "ebg_judging_conditions");
            String judgingConditionsSqlName = bankVersionID + "/" + getJudgingConditionsSqlName();
            ZipTools.ZipParam judgingConditionsZipParam = getSqlZipParam(JudgingConditionsKSqls,
                    judgingConditionsSqlName);
            // A null param means the query found no rows, so neither a zip entry nor readme lines
            // are written for this table.
            if (judgingConditionsZipParam != null) {
                lstParam.add(judgingConditionsZipParam);
                recordNoteXmlContent.append(recordNoteXmlPrefix)
                        .append(judgingConditionsSqlName)
                        .append(recordNoteXmlSuffix)
                        .append("\r\n");
                recordFileListContent.append(recordFileListPrefix)
                        .append(judgingConditionsSqlName)
                        .append("\r\n");
            }
            // 导出无代码交易关联的页面方案
            List<Long> PageSchemeIds = codeLessRepository.findPageSchemeIdsByIds(listIds);
            // PageSchemeIds is also the input of the page param step below.
            List<Map<String, Object>> PageSchemKsqls = getKSql(PageSchemeIds, "ebg_page_scheme");
            String pageSchemeSqlName = bankVersionID + "/" + getPageSchemeSqlName();
            ZipTools.ZipParam pageSchemeZipParam = getSqlZipParam(PageSchemKsqls, pageSchemeSqlName);
            if (pageSchemeZipParam != null) {
                lstParam.add(pageSchemeZipParam);
                recordNoteXmlContent.append(ExportKsqlUtils.recordNoteXmlPrefix)
                        .append(pageSchemeSqlName)
                        .append(ExportKsqlUtils.recordNoteXmlSuffix)
                        .append("\r\n");
                recordFileListContent.append(ExportKsqlUtils.recordFileListPrefix)
                        .append(pageSchemeSqlName)
                        .append("\r\n");
            }
            //导出无代码交易关联的页面设置表
            PageSchemeRepository pageSchemeRepository = PageSchemeRepository.getInstance();
            List<Long> PageParamIds = new ArrayList<>(16);
            // Page param ids are looked up from the page scheme ids found above, so this step must
            // run after the page scheme lookup.
            PageParamIds.addAll(pageSchemeRepository.findPageSchemeByIds(PageSchemeIds));
            List<Map<String, Object>> pageParamsKsqls = getKSql(PageParamIds, "ebg_page_param");
            String PageParamsSqlName = bankVersionID + "/" + getPageParmSqlName();
            ZipTools.ZipParam PageParamsZipParam = getSqlZipParam(pageParamsKsqls, PageParamsSqlName);
            if (PageParamsZipParam != null) {
                lstParam.add(PageParamsZipParam);
                recordNoteXmlContent.append(ExportKsqlUtils.recordNoteXmlPrefix)
                        .append(PageParamsSqlName)
                        .append(ExportKsqlUtils.recordNoteXmlSuffix)
                        .append("\r\n");
                recordFileListContent.append(ExportKsqlUtils.recordFileListPrefix)
                        .append(PageParamsSqlName)
                        .append("\r\n");
            }
            JudgingConditionsRepository judgingConditionsRepository = JudgingConditionsRepository.getInstance();
            //导出无代码交易关联的查询及判定条件设置表
            List<Long> JudgingConditionIds = new ArrayList<>(16);
            // Condition ids are gathered from two sources: the judging rows found earlier and the
            // code-less records themselves. The list is not deduplicated, so an id reached both
            // ways is passed twice to getKSql.
            JudgingConditionIds.addAll(judgingConditionsRepository.findJudgingConditionIdsByIds(JudgingConditionsIds));
            JudgingConditionIds.addAll(codeLessRepository.findJudgingConditionIdsByIds(listIds));
            List<Map<String, Object>> JudgingConditionKSqls = getKSql(JudgingConditionIds, "ebg_judging_condition");
            String judgingConditionSqlName = bankVersionID + "/" + getJudgingConditionSqlName();
            ZipTools.ZipParam judgingConditionZipParam = getSqlZipParam(JudgingConditionKSqls,
                    judgingConditionSqlName);
            if (judgingConditionZipParam != null) {
                lstParam.add(judgingConditionZipParam);
                recordNoteXmlContent.append(ExportKsqlUtils.recordNoteXmlPrefix)
                        .append(judgingConditionSqlName)
                        .append(ExportKsqlUtils.recordNoteXmlSuffix)
                        .append("\r\n");
                recordFileListContent.append(ExportKsqlUtils.recordFileListPrefix)
                        .append(judgingConditionSqlName)
                        .append("\r\n");
            }

            // The filelist part is appended after the note.xml part, which gives one readme text
            // with two sections.
            ZipTools.ZipParam recordFileZipParam = getRecordFileZipParam(recordNoteXmlContent.append(recordFileListContent).toString());
            if (recordFileZipParam != null) {
                // The readme name carries no folder, so the bank version id is supplied through
                // its direct field.
                recordFileZipParam.direct = bankVersionID;
                lstParam.add(recordFileZipParam);
            }
            // Writes every collected stream into the zip file; if this throws, the catch reports
            // it and the download step is skipped.
            ZipTools.zipStreams(lstParam, zipFile);
        } catch (Exception e) {
            // The exception message fills the %s of the localized text, and the method returns
            // before downloadZipFile runs.
            formView.showErrorNotification(String.format(ResManager.loadKDString("导出失败,失败原因：%s", "ExportKsqlUtils_4", "ebg-note-formplugin",
                    new Object[0]), e.getMessage()));
            return;
        }
        downloadZipFile(formView, zipFile, zipName);
    }

    // 生成readme文件流
    private static ZipTools.ZipParam getRecordFileZipParam(String recordContent) {
        // Returns null for null or empty content so the caller can skip the entry.
        if (StringUtils.isEmpty(recordContent)) {
            return null;
        }
        ByteArrayInputStream stream = new ByteArrayInputStream(recordContent.getBytes(StandardCharsets.UTF_8));
        ZipTools.ZipParam param = new ZipTools.ZipParam();
        param.isfile = true;
        param.name = ExportKsqlUtils.recordFileName;
        param.stream = stream;
        return param;
    }

    // 生成查询及判定条件sql文件流
    private static ZipTools.ZipParam getSqlZipParam(List<Map<String, Object>> kSqls, String fileName) {
        // Returns null for an empty list. Otherwise it joins the "sql" values of all rows in list
        // order, with nothing added between them, into a single UTF-8 entry named fileName.
        if (CollectionUtils.isEmpty(kSqls)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map<String, Object> map : kSqls) {
            stringBuilder.append((String) map.get("sql"));
        }
        ByteArrayInputStream sqlStream = new ByteArrayInputStream(stringBuilder.toString().getBytes(StandardCharsets.UTF_8));
        ZipTools.ZipParam param = new ZipTools.ZipParam();
        param.isfile = true;
        param.name = fileName;
        param.stream = sqlStream;
        return param;
    }

    /**
     * Stores the zip in the platform temporary file cache, which returns a URL that the form view
     * then downloads. The finally block deletes the local file whether the upload succeeded or
     * failed, including after the catch returns, and shows a notification if deletion fails.
     */
    public static void downloadZipFile(IFormView formView, File zipFile, String zipName) {
        try (FileInputStream zipFileInputStream = new FileInputStream(zipFile)) {
            String urls = CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsUrl(zipName,
                    zipFileInputStream, 5);
            zipFileInputStream.close();
            // The download starts only after the cache has stored the content.
            formView.download(urls);
        } catch (Exception e) {
            formView.showErrorNotification(String.format(ResManager.loadKDString("导出失败,失败原因：%s", "ExportKsqlUtils_4", "ebg-note-formplugin",
                    new Object[0]), e.getMessage()));
            return;
        } finally {
            boolean isDeleted = zipFile.delete();
            if (!isDeleted) {
                String message = "fail to delete zipfile: " + zipFile;
                formView.showErrorNotification(message);
            }
        }
    }

    // 获取路由管理sql名
    private static String getCodeLessRouteSqlName(Long id) {
        CodeLessRouteRepository routeRepository = CodeLessRouteRepository.getInstance();

        // Uses the same name rule as getCodeLessSqlName, but the number comes from the route
        // repository; route and code-less scripts therefore share the code_less_ part of their
        // names.
        return getSqlNamePrefix() + "code_less_" + routeRepository.findNumberByID(id).replace("/", "").replace("\\", "") + ".sql";
    }

    /**
     * Zips one script per selected route record and downloads the result. No related tables and no
     * readme.txt entry are added, unlike exportKsql.
     */
    public static void exportKsqlRoute(List<Long> listIds, IFormView formView, String bankVersionID) {
        String zipName = getZipName();
        File zipFile = new File(zipName);
        try {
            List<ZipTools.ZipParam> lstParam = new ArrayList<>(16);
            List<Map<String, Object>> kSqls = getRouteKSql(listIds);
            if (CollectionUtils.isEmpty(kSqls)) {
                // An empty route result is turned into the same error notification by the catch
                // below.
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取ksql为空。", "ExportKsqlUtils_3", "ebg-note-formplugin",
                        new Object[0]));
            }
            StringBuilder recordNoteXmlContent = new StringBuilder();
            StringBuilder recordFileListContent = new StringBuilder();
            recordNoteXmlContent.append(ExportKsqlUtils.recordStart)
                    .append("\r\n").append(ExportKsqlUtils.noteXmlRecordStart).append("\r\n");
            recordFileListContent.append(ExportKsqlUtils.fileListRecordStart)
                    .append("\r\n");
            for (Map<String, Object> map : kSqls) {
                // The file path uses the cleaned route record number, with the bank version as its
                // folder.
                String fileName = bankVersionID + "/" + ExportKsqlUtils.getCodeLessRouteSqlName((Long) map.get("id"));
                String xmlSql = (String) map.get("sql");
                recordNoteXmlContent.append(ExportKsqlUtils.recordNoteXmlPrefix)
                        .append(fileName)
                        .append(ExportKsqlUtils.recordNoteXmlSuffix)
                        .append("\r\n");
                recordFileListContent.append(ExportKsqlUtils.recordFileListPrefix)
                        .append(fileName)
                        .append("\r\n");
                ByteArrayInputStream sqlStream = new ByteArrayInputStream(xmlSql.getBytes(StandardCharsets.UTF_8));
                ZipTools.ZipParam param = new ZipTools.ZipParam();
                param.isfile = true;
                param.name = fileName;
                param.stream = sqlStream;
                lstParam.add(param);
            }
            // Only the per-route scripts are written into the zip.
            ZipTools.zipStreams(lstParam, zipFile);
        } catch (Exception e) {
            formView.showErrorNotification(String.format(ResManager.loadKDString("导出失败,失败原因：%s", "ExportKsqlUtils_4", "ebg-note-formplugin",
                    new Object[0]), e.getMessage()));
            return;
        }
        downloadZipFile(formView, zipFile, zipName);
    }
}
