package com.belnolio.obj;

import java.util.List;

public class AnciResourceTaskObj {

    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {

        private String componentInstId;
        private String componentType;
        private String property;
        private String propertyCn;
        private String required;
        private String defaultValue;
        private ParameterBean parameter;

        public String getComponentInstId() {
            return componentInstId;
        }

        public String getComponentType() {
            return componentType;
        }

        public String getProperty() {
            return property;
        }

        public String getPropertyCn() {
            return propertyCn;
        }

        public String getRequired() {
            return required;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public ParameterBean getParameter() {
            return parameter;
        }

        public static class ParameterBean {

            private DefaultvalueBean defaultvalue;
            private List<OptionsBean> options;
            private List<FileidsBean> fileids;

            public DefaultvalueBean getDefaultvalue() {
                return defaultvalue;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public List<FileidsBean> getFileids() {
                return fileids;
            }

            public static class DefaultvalueBean {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

            public static class OptionsBean {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

            public static class FileidsBean {

                private String id;

                public String getId() {
                    return id;
                }
            }
        }
    }
}
