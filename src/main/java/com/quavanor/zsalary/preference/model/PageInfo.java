package com.quavanor.zsalary.preference.model;

import java.util.HashMap;

public class PageInfo {
    public String className;
    public String name;
    public boolean exclude;
    public HashMap<String,String> children = new HashMap<>();
}
