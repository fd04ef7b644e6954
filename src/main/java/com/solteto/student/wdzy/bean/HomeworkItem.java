/*
 * One homework entry: ids, names, type fields, publish and submit times and a correct status, each
 * stored unchanged. Every field is a String except publishTime, which is typed Object so any value
 * set, such as a string or null, is kept as it is. Accessors use snake_case names while the fields
 * are camelCase.
 */
package com.solteto.student.wdzy.bean;

public class HomeworkItem {
	
	  private String createTime;
	    private String name;
	    private String className;
	    private String id;
	    private String teacherName;
	    private String type;
	    /**
	     * types is kept apart from type; both are stored as given, and neither is derived from the
	     * other.
	     */
	    private String types;
	    private String isPub;
	    /**
	     * Because this is Object rather than String, callers of getPublish_time must check or cast
	     * the value themselves.
	     */
	    private Object publishTime;
	    private String classId;
	    private String subjectName;
	    private String timezone;
	    private String typeName;
	    
	    private String correctStatus;
	    private String submitTime;
	    private String paperId;
	    private String setType;
	    /**
	     * homeId and id are independent fields, and setting one never updates the other.
	     */
	    private String homeId;

	    /**
	     * Accessor names such as getHome_id follow snake_case keys like the class_id parameter
	     * sent in HomeworkApi. Renaming an accessor changes the property name a bean-based mapper
	     * sees, while the camelCase field names appear in no accessor.
	     */
	    public String getHome_id() {
			return homeId;
		}

		public void setHome_id(String homeId) {
			this.homeId = homeId;
		}

		public String getPaper_id() {
			return paperId;
		}

		public void setPaper_id(String paperId) {
			this.paperId = paperId;
		}

		public String getSet_type() {
			return setType;
		}

		public void setSet_type(String setType) {
			this.setType = setType;
		}

		public String getSubmit_time() {
			return submitTime;
		}

		public void setSubmit_time(String submitTime) {
			this.submitTime = submitTime;
		}

		public String getCorrect_status() {
			return correctStatus;
		}

		public void setCorrect_status(String correctStatus) {
			this.correctStatus = correctStatus;
		}

		public void setCreate_time(String create_time) {
	        this.createTime = create_time;
	    }
	    public void setName(String name) {
	        this.name = name;
	    }
	    public void setClass_name(String class_name) {
	        this.className = class_name;
	    }
	    public void setId(String id) {
	        this.id = id;
	    }
	    public void setTeacher_name(String teacher_name) {
	        this.teacherName = teacher_name;
	    }
	    public void setType(String type) {
	        this.type = type;
	    }
	    public void setTypes(String types) {
	        this.types = types;
	    }
	    public void setIs_pub(String is_pub) {
	        this.isPub = is_pub;
	    }
	    public void setPublish_time(Object publish_time) {
	        this.publishTime = publish_time;
	    }
	    public void setClass_id(String class_id) {
	        this.classId = class_id;
	    }
	    public void setSubject_name(String subject_name) {
	        this.subjectName = subject_name;
	    }
	    public void setTimezone(String timezone) {
	        this.timezone = timezone;
	    }
	    public void setType_name(String type_name) {
	        this.typeName = type_name;
	    }
	    public String getCreate_time() {
	        return createTime;
	    }
	    public String getName() {
	        return name;
	    }
	    public String getClass_name() {
	        return className;
	    }
	    public String getId() {
	        return id;
	    }
	    public String getTeacher_name() {
	        return teacherName;
	    }
	    public String getType() {
	        return type;
	    }
	    public String getTypes() {
	        return types;
	    }
	    public String getIs_pub() {
	        return isPub;
	    }
	    public Object getPublish_time() {
	        return publishTime;
	    }
	    public String getClass_id() {
	        return classId;
	    }
	    public String getSubject_name() {
	        return subjectName;
	    }
	    public String getTimezone() {
	        return timezone;
	    }
	    public String getType_name() {
	        return typeName;
	    }

}
