/*
 * Reads the response-body node definitions of the CodeLess configuration held by the current
 * EBContext and turns them into lookups that a response parser needs. Each node carries an entry
 * ID, a parent entry ID, a param name and optional code-field, ebg-param and match tags.
 * getRootPath walks parent IDs upward to build a dot-separated path such as a.b.c.
 * getResponseCodeNode uses those paths to pull the outer code and message out of an XML or JSON
 * reply, while the getNeedParam methods map inner codes and business params to paths, parent paths
 * or bare names. Apart from isListNode and the three-argument getRootPath, every method reads the
 * context, so a CodeLess must be set there before they are called.
 */
package kd.ebg.egf.common.codeless.PackerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.codeless.ParserUtil.JSONParseUtil;
import kd.ebg.egf.common.codeless.ParserUtil.XMLParseUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.codeless.CodeLess;
import kd.ebg.egf.common.model.codeless.CodeLessResponseBody;
import kd.ebg.egf.common.utils.string.StringUtils;

public class CodeLessUtil {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(CodeLessUtil.class);

    /**
     * 判断是否是嵌套（存在重复节点）
     */
    public static boolean isListNode(List<CodeLessResponseBody> codeLessResponseBodies) {
        // Stops at the first node marked repeat_node; an empty list returns false.
        for (CodeLessResponseBody codeLessResponseBody : codeLessResponseBodies) {
            if ("repeat_node".equals(codeLessResponseBody.getParamNode()))
                return true;
        }
        return false;
    }

    /**
     * 获取外层部分接口响应码
     */
    public static ResponseCode getResponseCodeNode(String xml) throws Exception {
        CodeLess codeLess = EBContext.getContext().getCodeLess();
        List<CodeLessResponseBody> codeLessResponseBodies = codeLess.getResponseBodys();
        ResponseCode responseCode = new ResponseCode();
        // Only out_code and out_msg nodes matter here. If several nodes carry the same tag, the
        // later one overwrites the value set earlier. If no out_code node exists, the returned
        // ResponseCode keeps its code unset and nothing is thrown.
        for (CodeLessResponseBody codeLessResponseBody : codeLessResponseBodies) {
            if ("out_code".equals(codeLessResponseBody.getCodeField())) {
                // The path includes the node itself, so a code field under header under root
                // yields root.header.code when root's parent ID is 0.
                String rootPath = getRootPath(codeLessResponseBody.getEntryID(), null);
                // An empty path means, for example, that the entry ID matched no node, since
                // getRootPath then returns the empty string it started with.
                if (StringUtils.isEmpty(rootPath)) {
                    logger.error("交互响应码结构不存在，请确保结构维护正确，");
                    throw EBExceiptionUtil.serviceException(ResManager.loadKDString("交互响应码结构不存在，请确保结构维护正确",
                            "CodeLessUtil_0", "ebg-note-business", new Object[0]));
                }
                String code = "";
                // Any content type other than the exact string xml is read as JSON.
                if ("xml".equals(codeLess.getContentType()))
                    code = XMLParseUtil.getXmlAttrValue(xml, rootPath);
                else
                    code = JSONParseUtil.getJsonAttrValue(xml, rootPath);
                responseCode.setCode(code);
                // The code is stored before this check, but the throw means the caller never
                // receives an object with an empty code.
                if (StringUtils.isEmpty(code)) {
                    logger.error("交互响应码结构不存在，请确保结构维护正确，");
                    throw EBExceiptionUtil.serviceException(ResManager.loadKDString("交互响应码不存在，请确保外层响应码字段维护正确",
                            "CodeLessUtil_1", "ebg-note-business", new Object[0]));
                }
                continue;
            }
            // Unlike the code, the message path and value are not checked and are stored as read.
            if ("out_msg".equals(codeLessResponseBody.getCodeField())) {
                String rootPath = getRootPath(codeLessResponseBody.getEntryID(), null);
                String msg = "";
                if ("xml".equals(codeLess.getContentType()))
                    msg = XMLParseUtil.getXmlAttrValue(xml, rootPath);
                else
                    msg = JSONParseUtil.getJsonAttrValue(xml, rootPath);
                responseCode.setMsg(msg);
            }
        }
        return responseCode;
    }

    /**
     * 通过节点ID获取根节点路径
     */
    public static String getRootPath(Long pid, String path) {
        // Parent ID 0 ends the walk, so a first call with 0 and a null path returns null, not an
        // empty string. A null pid fails here with a NullPointerException.
        if (pid.equals(0L))
            return path;
        // Turning null into an empty string lets the branch below tell the first segment from
        // later ones.
        if (StringUtils.isEmpty(path))
            path = "";
        StringBuilder builder = new StringBuilder();
        CodeLess codeLess = EBContext.getContext().getCodeLess();
        List<CodeLessResponseBody> codeLessResponseBodies = codeLess.getResponseBodys();
        for (CodeLessResponseBody codeLessResponseBody : codeLessResponseBodies) {
            // Worked example with nodes a(id 1, parent 0), b(id 2, parent 1) and c(id 3, parent
            // 2): getRootPath(3, null) gives c, then b.c, then a.b.c, and the call with parent 0
            // returns a.b.c. Each match prepends its name, so the path runs from the top ancestor
            // down to the starting node.
            if (codeLessResponseBody.getEntryID().equals(pid)) {
                if (StringUtils.isEmpty(path)) {
                    path = builder.append(codeLessResponseBody.getParamName()).toString();
                } else {
                    path = builder.append(codeLessResponseBody.getParamName()).append(".").append(path).toString();
                }
                pid = codeLessResponseBody.getParentEntryID();
                // The recursive call builds the rest of the path up to the root, and its result
                // replaces path for the return.
                path = getRootPath(pid, path);
            }
        }
        // If no node has the given ID, the incoming path, or the empty string, comes back
        // unchanged.
        return path;
    }

    /**
     * 通过节点ID获取根节点路径，节点从传入的列表中查找
     */
    public static String getRootPath(Long pid, String path, List<CodeLessResponseBody> codeLessResponseBodies) {
        // Same walk as the context-based overload, but it searches only the given list, so it
        // works without an EBContext.
        if (pid.equals(0L))
            return path;
        if (StringUtils.isEmpty(path))
            path = "";
        StringBuilder builder = new StringBuilder();
        for (CodeLessResponseBody codeLessResponseBody : codeLessResponseBodies) {
            if (codeLessResponseBody.getEntryID().equals(pid)) {
                if (StringUtils.isEmpty(path)) {
                    path = builder.append(codeLessResponseBody.getParamName()).toString();
                } else {
                    path = builder.append(codeLessResponseBody.getParamName()).append(".").append(path).toString();
                }
                pid = codeLessResponseBody.getParentEntryID();
                // The same list is passed on, so an ancestor missing from it stops the walk and
                // leaves a partial path.
                path = getRootPath(pid, path, codeLessResponseBodies);
            }
        }
        return path;
    }

    /**
     * 获取内层接口响应码及业务参数的路径
     */
    public static Map getNeedParamPath() {
        CodeLess codeLess = EBContext.getContext().getCodeLess();
        Map<String, String> map = new HashMap<>();
        List<CodeLessResponseBody> codeLessResponseBodies = codeLess.getResponseBodys();
        for (CodeLessResponseBody codeLessResponseBody : codeLessResponseBodies) {

            // The else-if chain lets at most one inner tag match per node, but the ebg-param check
            // below runs independently, so one node may add two entries.
            if ("inner_code".equals(codeLessResponseBody.getCodeField())) {
                map.put("inner_code", CodeLessUtil.getRootPath(codeLessResponseBody.getEntryID(), null));
            } else if ("inner_code2".equals(codeLessResponseBody.getCodeField())) {
                map.put("inner_code2", CodeLessUtil.getRootPath(codeLessResponseBody.getEntryID(), null));
            } else if ("inner_msg".equals(codeLessResponseBody.getCodeField())) {
                map.put("inner_msg", CodeLessUtil.getRootPath(codeLessResponseBody.getEntryID(), null));
            } else if ("inner_code3".equals(codeLessResponseBody.getCodeField())) {
                map.put("inner_code3", CodeLessUtil.getRootPath(codeLessResponseBody.getEntryID(), null));
            }

            // A node whose ebg param is not the empty string is also keyed by that param name. For
            // duplicate keys, the node later in the list overwrites the earlier one.
            if (!"".equals(codeLessResponseBody.getEbgParam())) {
                map.put(codeLessResponseBody.getEbgParam(), CodeLessUtil.getRootPath(codeLessResponseBody.getEntryID(), null));
            }
        }
        return map;
    }

    /**
     * 获取内层接口响应码及业务参数的参数名
     */
    public static Map<String, String> getNeedParam() {
        CodeLess codeLess = EBContext.getContext().getCodeLess();
        Map<String, String> map = new HashMap<>();
        List<CodeLessResponseBody> codeLessResponseBodies = codeLess.getResponseBodys();
        for (CodeLessResponseBody codeLessResponseBody : codeLessResponseBodies) {
            // Same keys as getNeedParamPath, but each value is the node's own param name instead
            // of its path, so a node at a.b.c gives just c.
            if ("inner_code".equals(codeLessResponseBody.getCodeField())) {
                map.put("inner_code", codeLessResponseBody.getParamName());
            } else if ("inner_code2".equals(codeLessResponseBody.getCodeField())) {
                map.put("inner_code2", codeLessResponseBody.getParamName());
            } else if ("inner_msg".equals(codeLessResponseBody.getCodeField())) {
                map.put("inner_msg", codeLessResponseBody.getParamName());
            } else if ("inner_code3".equals(codeLessResponseBody.getCodeField())) {
                map.put("inner_code3", codeLessResponseBody.getParamName());
            }
            if (!"".equals(codeLessResponseBody.getEbgParam())) {
                map.put(codeLessResponseBody.getEbgParam(), codeLessResponseBody.getParamName());
            }
        }
        return map;
    }

    /**
     * 获取参数名与响应匹配值的映射
     */
    public static Map<String, String> getMatchParam() {
        CodeLess codeLess = EBContext.getContext().getCodeLess();
        Map<String, String> map = new HashMap<>();
        List<CodeLessResponseBody> codeLessResponseBodies = codeLess.getResponseBodys();
        for (CodeLessResponseBody codeLessResponseBody : codeLessResponseBodies) {
            // Nodes without a match value are left out, and nodes sharing a param name keep the
            // later match value.
            if (StringUtils.isNotEmpty(codeLessResponseBody.getRspMatch()))
                map.put(codeLessResponseBody.getParamName(), codeLessResponseBody.getRspMatch());
        }
        return map;
    }

    /**
     * 获取内层接口响应码及业务参数的父节点路径
     */
    public static Map getNeedParamPathParent() {
        CodeLess codeLess = EBContext.getContext().getCodeLess();
        Map<String, String> map = new HashMap<>();
        Map<String, String> result = new HashMap();
        List<CodeLessResponseBody> codeLessResponseBodies = codeLess.getResponseBodys();
        for (CodeLessResponseBody codeLessResponseBody : codeLessResponseBodies) {
            // These paths start from the parent node, so a field at a.b.c contributes a.b. A
            // parent ID of 0 gives a null path.
            if ("inner_code".equals(codeLessResponseBody.getCodeField())) {
                map.put("inner_code", CodeLessUtil.getRootPath(codeLessResponseBody.getParentEntryID(), null));
                // result works as a set: its keys are the distinct parent paths and every value is
                // an empty string, so several fields under one parent collapse to one key, and a
                // null key is possible.
                result.put(CodeLessUtil.getRootPath(codeLessResponseBody.getParentEntryID(), null), "");
            } else if ("inner_code2".equals(codeLessResponseBody.getCodeField())) {
                map.put("inner_code2", CodeLessUtil.getRootPath(codeLessResponseBody.getParentEntryID(), null));
                result.put(CodeLessUtil.getRootPath(codeLessResponseBody.getParentEntryID(), null), "");
            } else if ("inner_msg".equals(codeLessResponseBody.getCodeField())) {
                map.put("inner_msg", CodeLessUtil.getRootPath(codeLessResponseBody.getParentEntryID(), null));
                result.put(CodeLessUtil.getRootPath(codeLessResponseBody.getParentEntryID(), null), "");
            } else if ("inner_code3".equals(codeLessResponseBody.getCodeField())) {
                map.put("inner_code3", CodeLessUtil.getRootPath(codeLessResponseBody.getParentEntryID(), null));
                result.put(CodeLessUtil.getRootPath(codeLessResponseBody.getParentEntryID(), null), "");
            }
            if (!"".equals(codeLessResponseBody.getEbgParam())) {
                map.put(codeLessResponseBody.getEbgParam(), CodeLessUtil.getRootPath(codeLessResponseBody.getParentEntryID(), null));
                result.put(CodeLessUtil.getRootPath(codeLessResponseBody.getParentEntryID(), null), "");
            }
        }
        // map is used only for the inner_code check below; the caller receives result.
        EBContext content = EBContext.getContext();
        String biztype = content.getBizName();
        // These four business types skip the inner-code requirement and return whatever parent
        // paths were found, possibly none.
        if ("queryNoteDetail".equals(biztype) || "queryNoteInfo".equals(biztype) || "queryCredit".equals(biztype) || "queryCreditReceived".equals(biztype)) {
            return result;
        }
        // For every other business type, a missing inner_code parent path aborts with a service
        // exception.
        if (StringUtils.isEmpty(map.get("inner_code"))) {
            logger.error("内层响应码结构不存在，请确保结构维护正确，");
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("内层响应码不存在，请确保外层响应码字段维护正确",
                    "CodeLessUtil_2", "ebg-note-business", new Object[0]));
        }
        return result;
    }

    /**
     * 获取根节点参数
     */
    public static String getRootPath() {
        CodeLess codeLess = EBContext.getContext().getCodeLess();
        List<CodeLessResponseBody> codeLessResponseBodies = codeLess.getResponseBodys();
        // Returns the name of the first node whose own entry ID is 0. The two getRootPath
        // overloads stop before such a node, so its name never appears in the paths they build.
        for (CodeLessResponseBody codeLessResponseBody : codeLessResponseBodies) {
            if (codeLessResponseBody.getEntryID().equals(0L)) {
                return codeLessResponseBody.getParamName();
            }
        }
        return null;
    }

    /**
     * 获取json挂载点 json_map、cd_flag、amount、kd_flag
     */
    public static List<String> getJsonMapParam() {
        CodeLess codeLess = EBContext.getContext().getCodeLess();
        List<CodeLessResponseBody> codeLessResponseBodies = codeLess.getResponseBodys();
        // The initial capacity of 1 only sizes the list; it grows for further matches.
        List<String> result = new ArrayList<>(1);
        for (CodeLessResponseBody codeLessResponseBody : codeLessResponseBodies) {
            // Collects names of nodes tagged json_map, cd_flag, amount or kd_flag, in list order,
            // keeping duplicates.
            if ("json_map".equals(codeLessResponseBody.getCodeField()) || "cd_flag".equals(codeLessResponseBody.getCodeField())
                    || "amount".equals(codeLessResponseBody.getCodeField()) || "kd_flag".equals(codeLessResponseBody.getCodeField())) {
                result.add(codeLessResponseBody.getParamName());
            }
        }
        return result;
    }

    /**
     * 根据字段编码获取第一个匹配的参数名
     */
    public static String getParam(String name) {
        // An empty name returns null before the context is read.
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        CodeLess codeLess = EBContext.getContext().getCodeLess();
        List<CodeLessResponseBody> codeLessResponseBodies = codeLess.getResponseBodys();
        for (CodeLessResponseBody codeLessResponseBody : codeLessResponseBodies) {
            // Only the first node with this tag counts, whereas the map builders above keep the
            // last one.
            if (name.equals(codeLessResponseBody.getCodeField())) {
                return codeLessResponseBody.getParamName();
            }
        }
        return null;
    }
}
