/*
 * Groups a user_code with three linked-account records, one slot each for qq, wechat and sina. A
 * slot that was never set stays null.
 */
package com.solteto.student.BaseUtils.json.thirdbind;

/** 
* 描述第三方绑定实体类
*/
public class Third {

    private String user_code;
    private QQ qq;
    /**
     * The wechat and sina slots reuse the QQ type, so every account slot carries the same bund,
     * third_type and third_data fields.
     */
    private QQ wechat;
    private QQ sina;
    public String getUser_code() {
        return user_code;
    }
    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }
    public QQ getQq() {
        return qq;
    }
    public void setQq(QQ qq) {
        this.qq = qq;
    }
    public QQ getWechat() {
        return wechat;
    }
    public void setWechat(QQ wechat) {
        this.wechat = wechat;
    }
    public QQ getSina() {
        return sina;
    }
    public void setSina(QQ sina) {
        this.sina = sina;
    }
    
    

}
