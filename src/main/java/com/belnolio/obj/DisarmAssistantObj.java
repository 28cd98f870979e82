package com.belnolio.obj;

/**
 * 应急辅助
 * */
public class DisarmAssistantObj {
   /**
    * Private with no accessors, so this value cannot be read outside the class.
    */
   private  String STEP_NUM;//STEP_NUM 步骤号ID
}
