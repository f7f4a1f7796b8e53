package com.fenvarix.amazinglash.constants;

/**
 * One of the salon's modules as the salon information lists them: its id, its name and its type
 * ("Menu", "Staff", "Gallery", "Specials" or "Events").
 */
public class ModuleModel {

    private int module_id;
    private String module_name;
    private String module_type;

    public int getModule_id() {
        return module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public String getModule_type() {
        return module_type;
    }
}
