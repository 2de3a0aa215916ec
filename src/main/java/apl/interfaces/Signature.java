/*
 * Describes a method by module, return type, name, description and an ordered parameter array, and
 * renders it as a readable declaration through toString, which relies on the toString of the
 * return Type and of each Parameter. The constructors copy the name into description when none is
 * passed, and those without a parameter array start with an empty one so toString can read its
 * length; subModule is set only through its setter.
 */
package apl.interfaces;

/**
 * 方法的签名<br>
 */
public class Signature {
	/**
	 * 方法所在模块
	 */
	private String subModule;
	
	private Type returnType;
	
	private String name;
	
	/**
	 * 方法的描述
	 */
	private String description;
	
	private Parameter[] parameters;
	
	public Signature(){
		super();
		
		this.parameters = new Parameter[0];
	}
	
	public Signature(Type returnType, String name){
		super();
		
		this.returnType = returnType;
		this.name = name;
		this.description = name;
		
		this.parameters = new Parameter[0];
	}

	/**
	 * Keeps the given array itself, not a copy, so later changes to its elements show in this
	 * signature.
	 */
	public Signature(Type returnType, String name, Parameter[] parameters){
		super();
		
		this.returnType = returnType;
		this.name = name;
		this.description = name;
		
		this.parameters = parameters;
	}
	
	public Signature(Type returnType, String name, String description){
		super();
		
		this.returnType = returnType;
		this.name = name;
		this.description = description;
		
		this.parameters = new Parameter[0];
	}

	public Signature(Type returnType, String name, String description, Parameter[] parameters){
		super();
		
		this.returnType = returnType;
		this.name = name;
		this.description = description;
		this.parameters = parameters;
	}

	public String getSubModule() {
		return subModule;
	}

	public void setSubModule(String subModule) {
		this.subModule = subModule;
	}

	public Type getReturnType() {
		return returnType;
	}


	public void setReturnType(Type returnType) {
		this.returnType = returnType;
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

	public Parameter[] getParameters() {
		return parameters;
	}

	public void setParameters(Parameter[] parameters) {
		this.parameters = parameters;
	}

	/**
	 * Reads parameters.length and returnType directly, so both must be non-null when this runs,
	 * including after setParameters or setReturnType.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Example: return type int, name f and two parameters give "int f(int a, string b)", where
		// each parameter is rendered by its own toString as its type and name.
		if(parameters.length > 0){
			sb.append(parameters[0].toString());
			for(int i = 1; i < parameters.length; ++i){
				sb.append(", " + parameters[i].toString());
			}
		}
		// The parameter list is built first and then placed inside the parentheses, so an empty
		// array yields just the return type, the name and "()".
		return returnType.toString() + " " + this.name + "(" + sb.toString() + ")";
	}
}
