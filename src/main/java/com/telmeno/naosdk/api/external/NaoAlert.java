package com.telmeno.naosdk.api.external;

import java.util.ArrayList;

/**
 * Holds an alert's id, name, content, rules and time range.
 */
public final class NaoAlert
{
	/**
	 * All fields are final and set only by the constructor, so an alert's values never change
	 * after creation.
	 */
	final int id;
	final String name;
	final String content;
	final ArrayList<NAOAlertRule> rules;
	final long startTime;
	final long endTime;

	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString()
	{
		StringBuilder builder = new StringBuilder();
		
		builder.append("NaoAlert{");
		builder.append("id=");
		builder.append(this.id);
		builder.append(",");
		builder.append("name=");
		builder.append(this.name);
		builder.append(",");
		builder.append("content=");
		builder.append(this.content);
		builder.append(",");
		builder.append("rules=");
		// ArrayList prints each rule through its own toString, and null fields print as "null".
		builder.append(this.rules);
		builder.append(",");
		builder.append("startTime=");
		builder.append(this.startTime);
		builder.append(",");
		builder.append("endTime=");
		builder.append(this.endTime);
		builder.append("}");
			
		return builder.toString();
	}

	
	/**
	 * Used to retrieve the alert start time. 
	 * @return  Start time of alert.
	 */
	public final long getStartTime() {
		return this.startTime;
	}
	
	
	/**
	 * Used to retrieve alert rules information.
	 * @return sensor alert rules
	 * @see NAOAlertRule
	 */	
	public final ArrayList<NAOAlertRule> getRules() {
		// Returns the same list the constructor received, so changes made through it also change
		// this alert.
		return this.rules;
	}

	
	/**
	 * Used to retrieve the alert name. 
	 * @return Name of the alert.
	 */
	public final String getName()
	{
		return name;
	}

	
	/**
	 * Used to retrieve the alert Id. 
	 * @return  Id of the alert.
	 */
	public final int	getId() {
		return this.id;
	}

	
	/**
	 * Used to retrieve the alert end time. 
	 * @return End time of alert.
	 */
	public final long getEndTime() 	{
		return this.endTime;
	}
	

	/**
	 * Used to retrieve the alert content. Contains information about the alert. 
	 * @return  Content of the alert.
	 */
	public final String getContent() {
		return this.content;
	}


	/**
	 * Creates an alert from its id, name, content, rules and time range.
	 */
	public NaoAlert(int id, String name, String content, ArrayList<NAOAlertRule> rules, long startTime, long endTime) 
	{
		this.id = id;
		this.name = name;
		this.content = content;
		// The rules list is kept as passed, not copied; later changes by the caller show through
		// getRules.
		this.rules = rules;
		this.startTime = startTime;
		this.endTime = endTime;
	}

}
