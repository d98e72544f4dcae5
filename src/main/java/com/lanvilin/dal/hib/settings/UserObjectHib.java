package com.lanvilin.dal.hib.settings;

import com.lanvilin.dal.vo.rule.UserObjectVO;

/**
 * Represents a saved user object.
 * An identified serialized object which is user bound
 * 
 */
public class UserObjectHib implements UserObjectVO
{
	// Constants -------------------------------------------------------------------------------------------------------------------------------------
	
	/**
	 * Generated serial version UID
	 */
	private static final long serialVersionUID = -3463713455745982018L;

    // Properties
    
    private Integer id;
	
    /**
     * Owning user; toString shows only its id, not the whole user.
     */
    private UserHib user;
	
    private String data;
	
    private String type;
	
    private String objectGUID;

    // Constructors

    public UserObjectHib(){}

	// Property accessor methods
	
    @Override
	public Integer getId() {
		return this.id;
	}

    @Override
	public UserHib getUser() {
		return this.user;
	}

    @Override
	public String getType() {
		return this.type;
	}

    @Override
	public String getData() {
		return this.data;
	}

	@Override
	public String getObjectGUID()
	{
		return this.objectGUID;
	}
    
	/**
	 * @param user the user to set
	 */
	public void setUser(UserHib user) {
		// Takes the concrete UserHib, which is the same type getUser returns.
		this.user = user;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @param data the data to set
	 */
    @Override
	public void setData(String data) {
		this.data = data;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param objectGUID the objectGUID to set
	 */
	public void setObjectGUID( String objectGUID )
    {
        this.objectGUID = objectGUID;
    }

	// Object overrides --------------------------------------------------------------------------------------------------------------------------------

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("UserObjectHib [id=").append(id);
        // The user and objectGUID parts are skipped when null, and data is never included in the
        // text.
        if ( user != null ) sb.append( ", user=" ).append( user.getId() );
		sb.append(", type=").append(type);
        if ( objectGUID != null ) sb.append( ", objectGUID=" ).append( objectGUID );
		sb.append("]");
		return sb.toString();
	}

}
