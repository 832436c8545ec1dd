/*
 * Builds one route for group BANKX_NOTE and sub-business type notePayable in the codeless store,
 * then checks what CodeLessRouteUtil.getCodelessRoute returns for it. The route has status "C",
 * two ordered interface rows and one query row, and only the first interface row is tied to a
 * request judging condition. setUp runs before each test, so each test gets a freshly saved copy
 * of the route. The second test shows that two lookups give null: one for a bank with no route,
 * and one for this route once its status is changed and saved.
 */
package kd.ebg.egf.common.model.codeless;

import static kd.ebg.egf.common.codeless.CodelessStore.obj;
import static kd.ebg.egf.common.codeless.CodelessStore.row;
import static kd.ebg.egf.common.codeless.CodelessStore.save;
import static kd.ebg.egf.common.codeless.CodelessStore.scheme;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.ebg.egf.common.codeless.CodelessStore;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CodeLessRouteUtilTest {

    /**
     * Kept in a field so the second test can change the status of the saved route and save it
     * again.
     */
    private DynamicObject route;

    @BeforeEach
    void setUp() {
        CodelessStore.context();
        // The condition's single body row compares the NOTE_METADATA attribute amount with "="
        // against "100", which the first test reads back as "amount = 100".
        DynamicObject condition = obj("ebg_judging_condition", "number", "REQ1", "type", "request");
        row(condition, "note_judging_body", "seq", 1, "ebgparam_source", "ebg_field", "ebg_field_type", "NOTE_METADATA",
                "ebgparam", "amount", "filter_compare", "=", "value", "100");
        // The lookup with BANKX, notePayable and NOTE finds this route and the one with BANKY does
        // not; biz_count 20 comes back as getBatchSize().
        route = obj("note_route_manage", "number", "EBGGROUP-BANKX-1", "name", "payable", "status", "C", "enable", "1",
                "group", obj("note_bank_app_list", "number", "BANKX_NOTE"), "biz_type", "NOTE",
                "sub_biz_type", obj("note_sub_biz_type", "number", "notePayable"), "biz_count", 20);
        row(route, "routes_entity", "seq", 1, "combofield", "1", "interface_count", 1,
                "interface_name", save(scheme("P1", "xml")), "interface_condition", save(condition));
        // This second interface row has no interface_condition, and the first test sees that as a
        // null list of condition bodies, not an empty one.
        row(route, "routes_entity", "seq", 2, "combofield", "2", "interface_count", 1, "interface_name", save(scheme("P2", "xml")));
        row(route, "note_routes_query", "seq", 1, "combofield1", "1", "interface_name1", save(scheme("Q1", "xml")));
        save(route);
    }

    @Test
    void findsRouteWithBodiesInOrder() {
        CodeLessRoute found = CodeLessRouteUtil.getCodelessRoute("BANKX", "notePayable", "NOTE");
        assertTrue(CodeLessRouteUtil.isCodelessRoute(found));
        assertEquals("EBGGROUP-BANKX-1", found.getNumber());
        assertEquals(20, found.getBatchSize());
        List<RouteBody> bodies = found.getRouteBodies();
        assertEquals(List.of("P1", "P2"), List.of(bodies.get(0).getInterfaceName(), bodies.get(1).getInterfaceName()));
        assertEquals(2, bodies.get(1).getSeq());
        JudgingConditionBody condition = bodies.get(0).getJudgingConditionBodies().get(0);
        assertEquals("amount = 100", condition.getEbgParam() + " " + condition.getFilterCompare() + " " + condition.getValue());
        assertNull(bodies.get(1).getJudgingConditionBodies());
        assertEquals("Q1", found.getRouteBodiesQuery().get(0).getInterfaceName());
    }

    @Test
    void bankWithoutRouteOrUnauditedRouteGivesNone() {
        CodeLessRoute none = CodeLessRouteUtil.getCodelessRoute("BANKY", "notePayable", "NOTE");
        assertNull(none);
        assertFalse(CodeLessRouteUtil.isCodelessRoute(none));
        // Changing the status from "C" to "A" and saving makes the same lookup that found the
        // route return null.
        route.set("status", "A");
        save(route);
        assertNull(CodeLessRouteUtil.getCodelessRoute("BANKX", "notePayable", "NOTE"));
    }
}
