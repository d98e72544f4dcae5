/*
 * Static pass-through to RuleExecutionParamVOFactory. save and delete cast to
 * RuleExecutionParamVO, so other implementations throw ClassCastException.
 */
package com.lanvilin.dal.so.rule;

import com.lanvilin.dal.vo.rule.RuleExecutionParamVO;
import com.lanvilin.dal.vo.rule.RuleExecutionParamVOFactory;

import java.util.List;

public class RuleExecutionParamFactory
{

    public static RuleExecutionParam create()
    {
        return RuleExecutionParamVOFactory.create();
    }

    public static List<RuleExecutionParam> findByRuleId(int id)
    {
        // The raw List cast retypes the VO list without copying it, and the elements are not
        // checked at this point.
        return (List)RuleExecutionParamVOFactory.findByRuleId(id);
    }

    public static void save(RuleExecutionParam ruleexecutionparam)
    {
        RuleExecutionParamVOFactory.save((RuleExecutionParamVO)ruleexecutionparam);
    }

    public static void delete(RuleExecutionParam ruleexecutionparam)
    {
        RuleExecutionParamVOFactory.delete((RuleExecutionParamVO)ruleexecutionparam);
    }
}
