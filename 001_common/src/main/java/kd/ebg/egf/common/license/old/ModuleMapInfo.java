/*
 * Pairs a module name with a UI name and a default module name; setUIName and getUIName read and
 * write the UIFullName field.
 */
package kd.ebg.egf.common.license.old;

public class ModuleMapInfo {

	private String moduleName;
	
	private String UIFullName;
	
	private String defModuleName;
	
	public void setModuleName(String moduleName){
		this.moduleName=moduleName;
	}
	public String getModuleName(){
		return this.moduleName;
	}
	public void setUIName(String packageName){
		UIFullName=packageName;
	}
	public String getUIName(){
		return this.UIFullName;
	}
	
	public String getDefModuleName() {
		return this.defModuleName;
	}
	public void setDefModuleName(String defModuleName) {
		this.defModuleName = defModuleName;
	}
	/**
	 * Equality ignores case and the default module name; a null name or UI name on the other
	 * object throws NullPointerException.
	 */
	public boolean equals(Object object){
		if(object instanceof ModuleMapInfo){
			return ((ModuleMapInfo)object).moduleName.equalsIgnoreCase(moduleName)
				&&((ModuleMapInfo)object).UIFullName.equalsIgnoreCase(this.UIFullName);
		}else{
			return false;
		}

	}
	
	

}
