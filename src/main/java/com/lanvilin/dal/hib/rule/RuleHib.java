/*
 * Carries one business rule: id, textual id, name, description, source code text, compiled class
 * bytes, two dates, a set of executions and two sets of rule dependencies. Most accessors only
 * read or write a field. The dependency getters widen the stored sets to Set<RuleDependencyVO>
 * with an unchecked cast. The enable flag is kept as a byte, where 1 means enabled, and is exposed
 * both as that byte and as a boolean. A main method loads one rule through a fresh Hibernate
 * configuration and prints one of its dependencies.
 */
package com.lanvilin.dal.hib.rule;

import com.lanvilin.dal.vo.rule.RuleDependencyVO;
import com.lanvilin.dal.vo.rule.RuleVO;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * This class is for Persist (CRUD) Business Rule in Persistence Layer.
 *
 */
public class RuleHib implements Serializable, RuleVO {

    private Integer id;
    /**
     * The capitalised name is used as it stands by getTextualId and setTextualId.
     */
    private String TextualId;
    private String name;
    private String description;
    private byte isMultiple;
    private String javaSourceCode;
    private byte[] javaCompiledClass;
    private Date createDate;
    private Date expireDate;
    private Set ruleExecutions;
    /**
     * The wildcard element types let the setters store a Set<RuleDependencyHib> while the getters
     * return Set<RuleDependencyVO>.
     */
    private Set<? extends RuleDependencyVO> sourceDependencies;
    private Set<? extends RuleDependencyVO> targetDependencies;
    
    /**
     * Starts at 1, so a newly constructed rule counts as enabled until setEnable(false) or
     * setIsEnable changes it.
     */
    private byte isEnable = 1;

    public RuleHib() {
    }

    public RuleHib(Integer id) {
        this.id = id;
    }

    @Override
	public Integer getId() {
        return this.id;
    }

    @Override
	public void setId(Integer id) {
        this.id = id;
    }

    @Override
	public String getName() {
        return this.name;
    }

    @Override
	public void setName(String name) {
        this.name = name;
    }

	@Deprecated
    @Override
	public String getDescription() {
		return description;
	}

	@Deprecated
    @Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Deprecated
	@Override
    public byte getIsMultiple() {
        return this.isMultiple;
    }

	@Deprecated
	@Override
    public void setIsMultiple(byte isMultiple) {
        this.isMultiple = isMultiple;
    }

	@Deprecated
	@Override
    public String getJavaSourceCode() {
		return javaSourceCode;
    }

	@Deprecated
	@Override
	public void setJavaSourceCode(String javaSourceCode) {
		this.javaSourceCode = javaSourceCode;
	}

	@Deprecated
	@Override
	public byte[] getJavaCompiledClass() {
		return javaCompiledClass;
	}

	@Deprecated
	@Override
	public void setJavaCompiledClass(byte[] javaCompiledClass) {
		this.javaCompiledClass = javaCompiledClass;
	}

	@Deprecated
	@Override
    public Date getCreateDate() {
        return this.createDate;
    }

	@Deprecated
	@Override
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

	@Deprecated
	@Override
    public Date getExpireDate() {
        return this.expireDate;
    }

	@Deprecated
	@Override
    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

	@Deprecated
	@Override
    public Set getRuleExecutions() {
        return this.ruleExecutions;
    }

	@Deprecated
	@Override
    public void setRuleExecutions(Set ruleExecutions) {
        this.ruleExecutions = ruleExecutions;
    }

	@Deprecated
	@Override
	public String getTextualId() {
		return TextualId;
	}

	@Deprecated
	@Override
	public void setTextualId(String textualId) {
		TextualId = textualId;
	}

	/**
	 * @return the sourceDependencies
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	@Override
	public Set<RuleDependencyVO> getSourceDependencies() {
		// The unchecked cast returns the same stored set, now typed as Set<RuleDependencyVO>; no
		// copy is made.
		return (Set<RuleDependencyVO>) sourceDependencies;
	}

	/**
	 * @param sourceDependencies
	 *            the sourceDependencies to set
	 */
	@Deprecated
	@Override
	public void setSourceDependencies(Set<RuleDependencyHib> sourceDependencies) {
		this.sourceDependencies = sourceDependencies;
	}

	/**
	 * @return the targetDependencies
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	@Override
	public Set<RuleDependencyVO> getTargetDependencies() {
		return (Set<RuleDependencyVO>) targetDependencies;
	}

	/**
	 * @param targetDependencies
	 *            the targetDependencies to set
	 */
	@Deprecated
	@Override
	public void setTargetDependencies(Set<RuleDependencyHib> targetDependencies) {
		this.targetDependencies = targetDependencies;
	}

	/**
	 * Standalone check: reads the Hibernate configuration, opens a session, loads the rule with id
	 * 2, and prints the name of the source rule of one of its target dependencies.
	 */
	public static void main(String[] args) {
		Configuration cfg = new Configuration();
		// starts up hibernate
		cfg.configure();

		// creates SessionFactory
		SessionFactory sf = cfg.buildSessionFactory();
		// opens a new Session
		Session s = sf.openSession();

		Query q = s.createQuery("from RuleHib where id = 2");

		// iterate().next() throws NoSuchElementException when no rule has id 2.
		RuleHib r = (RuleHib) q.iterate().next();
		
		// Which dependency comes first depends on the Set's iteration order. An empty set throws
		// NoSuchElementException.
		System.out.println(r.getTargetDependencies().iterator().next()
				.getSourceRule().getName());
	}
	
	/**
	 * Returns true only for exactly 1. A value of 0, or any other byte such as 2, reads as
	 * disabled.
	 */
	public boolean isEnable() {
		return this.isEnable == 1;
	}

	public void setIsEnable(byte isEnable) {
		this.isEnable = isEnable;
	}
	
	@Override
	public byte getIsEnable() {
		return this.isEnable;
	}

	/**
	 * Maps true to 1 and false to 0, so the stored byte stays within 0 and 1. setIsEnable, by
	 * contrast, stores any byte.
	 */
	@Override
	public void setEnable(boolean isEnable) {
		if (isEnable)
			this.isEnable = 1;
		else
			this.isEnable = 0;
	}

}
