/*
 * Describes one method parameter by its type, name, description and a required level kept as the
 * level's name string. Constructors that take no description copy the name into it, and those
 * without a level fall back to RL_Optional's name, so every constructed instance has a non-null
 * level.
 */
package apl.interfaces;

import apl.enums.ENUM_RequireLevel;

/**
 * 方法的参数<br>
 */
public class Parameter {
	private Type type;
	
	private String name;

	/**
	 * 参数的描述
	 */
	private String description;
	
	/**
	 * 参数需求的级别，默认为选填项
	 */
	private String reqireLevel;
	
	public Parameter(){
		super();
		
		this.reqireLevel = ENUM_RequireLevel.RL_Optional.getName();
	}
	
	/**
	 * Stores the level string exactly as given, unlike the other constructors and setReqireLevel,
	 * which take it from ENUM_RequireLevel.getName; type, name and description stay null.
	 */
	public Parameter(String reqireLevel){
		super();
		
		this.reqireLevel = reqireLevel;
	}
	
	public Parameter(Type type, String name){
		super();
		
		this.type = type;
		this.name = name;
		this.description = name;
		
		this.reqireLevel = ENUM_RequireLevel.RL_Optional.getName();
	}
	
	public Parameter(Type type, String name, ENUM_RequireLevel reqireLevel){
		super();
		
		this.type = type;
		this.name = name;
		this.description = name;
		
		// Calls getName on the argument, so a null level throws NullPointerException here.
		this.reqireLevel = reqireLevel.getName();
	}
	
	public Parameter(Type type, String name, String description){
		super();
		
		this.type = type;
		this.name = name;
		this.description = description;
		
		this.reqireLevel = ENUM_RequireLevel.RL_Optional.getName();
	}
	
	public Parameter(Type type, String name, String description, ENUM_RequireLevel reqireLevel){
		super();
		
		this.type = type;
		this.name = name;
		this.description = description;
		
		this.reqireLevel = reqireLevel.getName();
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getReqireLevel() {
		return reqireLevel;
	}

	/**
	 * Accepts the enum but keeps only its name, which is why getReqireLevel returns a String.
	 */
	public void setReqireLevel(ENUM_RequireLevel reqireLevel) {
		this.reqireLevel = reqireLevel.getName();
	}

	@Override
	public String toString() {
		// Joins Type.toString and the name with one space; a null type prints as "null" through
		// string concatenation.
		return type + " " + name;
	}
}
