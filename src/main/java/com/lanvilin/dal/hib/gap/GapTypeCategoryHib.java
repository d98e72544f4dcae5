package com.lanvilin.dal.hib.gap;

import com.lanvilin.dal.vo.gap.GapTypeCategoryVO;
import com.lanvilin.dal.vo.gap.GapTypeVO;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * GapTypeCategory represents a category that is associated with GapType.
 */
public class GapTypeCategoryHib implements GapTypeCategoryVO {
    /**
     * Unlike GapTypeHib, this class is serializable only through GapTypeCategoryVO, which must
     * extend Serializable for this value to matter.
     */
    private static final long serialVersionUID = -6808142587995121156L;
    /**
	 * name of the category that GapTypeCategory represents.
	 */
	private String name;
	
	/**
	 * identifier of the category.
	 */
	private int id;
	
	/**
	 * path identifier of this category
	 */
	private String pathId;
	
	/**
	 * The parent GapTypeCategory
	 */
	private GapTypeCategoryHib parent;
	
	/**
	 * The associated child GapTypeCategories
	 */
	private Set<GapTypeCategoryHib> childCategories;
	
	/**
	 * The default constructor required for Hibernate.
	 */
	GapTypeCategoryHib() { };
	
	/**
	 * The constructor taking a name of the category.
	 * 
	 * @param categoryName name of the category to represent by
	 * created object
	 */
	public GapTypeCategoryHib(String categoryName) {
		name = categoryName;
	}
	
	/**
	 * 
	 * {@inheritDoc}
	 */
	public Integer getId() {
		// The int field is boxed on return, so a category that has not been given an id reports 0,
		// never null.
		return id;
	}
	
	/**
	 * Sets the identifier of the category.
	 */
	public void setId(Integer id) {
		// Unboxed into an int field, so passing null throws NullPointerException.
		this.id = id;
	}

	/**
     * {@inheritDoc}
     */
	public String getPathId() {
        return pathId;
    }

	/**
     * {@inheritDoc}
     */
    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    /**
     * 
     * {@inheritDoc}
     */
	public String getName() {
		return name;
	}
	
	/**
	 * Sets the name of the category.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
     * Returns the parent category
     * @return the parent category
     */
    public GapTypeCategoryVO getParent() {
    	return parent;
    }
    
    /**
     * Set parent category
     * @param parentGapTypeCategoryVO
     */
    public void setParent(GapTypeCategoryVO parentGapTypeCategoryVO) {
    	// The cast means only GapTypeCategoryHib instances or null are accepted; any other
    	// GapTypeCategoryVO throws ClassCastException.
    	parent = (GapTypeCategoryHib)parentGapTypeCategoryVO;
    }
    
    /**
	 * Returns the child categories
	 * @return the child categories
	 */
	public Set<? extends GapTypeCategoryVO> getChildCategories() {
		// Null until a set is assigned or the first child is added.
		return childCategories;
	}
	
	/**
	 * Set the child categories
	 * @param gapTypeCategories
	 */
	public void setChildCategories(Set<GapTypeCategoryHib> gapTypeCategories)
	{
		childCategories = gapTypeCategories;
	}
	
	/**
	 * add a child GapTypeCategory
	 * @param childGapTypeCategoryVO the child category to add
	 */
	public void addChildCategory(GapTypeCategoryVO childGapTypeCategoryVO)
	{
		// The set is created lazily, so a category that never had children returns null from
		// getChildCategories.
		if (childCategories == null){
			childCategories = new HashSet<GapTypeCategoryHib>();
		}
		childCategories.add((GapTypeCategoryHib)childGapTypeCategoryVO);
		// The back-reference is set after the add so both sides of the parent/child link agree.
		// Adding an instance already in the set leaves the set unchanged but still reassigns its
		// parent.
		childGapTypeCategoryVO.setParent(this);
	}
	
	/**
     * {@inheritDoc}
     */
	public void setGapTypes(Set<? extends GapTypeVO> gapTypeVOs) {
	    // do nothing
	}

	/**
     * {@inheritDoc}
     */
    public void addGapType(GapTypeVO gapTypeVO) {
        // do nothing

    }

    /**
     * {@inheritDoc}
     */
    public List<String> getAllGapTypeIds() {
        return null;
    }
}
