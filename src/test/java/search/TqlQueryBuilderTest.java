/*
 * Both tests set a keyword and order options on a new builder and compare the exact query string
 * it builds.
 */
package search;

import static org.junit.Assert.assertEquals;

import com.lanvaza.lanvaza.search.tql.OrderMethod;
import com.lanvaza.lanvaza.search.tql.OrderRule;

import org.junit.Test;

public class TqlQueryBuilderTest {

    @Test
    public void keywordWithSortOrderBuildsWhereAndOrderByClauses() {
        String tql = new TqlQueryBuilder()
                .setKeyword("plan")
                .setOrderRule(OrderRule.CREATED_DATE)
                .setOrderMethod(OrderMethod.ASC)
                .build();
        // CREATED_DATE becomes the field created, and the keyword is quoted after the ~ match.
        assertEquals("text ~ 'plan' ORDER BY created ASC", tql);
    }

    @Test
    public void defaultRuleLeavesOutOrderByWhateverTheDirection() {
        String tql = new TqlQueryBuilder()
                .setKeyword("plan")
                .setOrderMethod(OrderMethod.ASC)
                .build();
        // Without a rule, the ASC direction alone adds no ORDER BY clause.
        assertEquals("text ~ 'plan'", tql);
    }
}
