/*
 * Checked exception for a flag that was not found; the constructors taking a flag build the
 * message from it, e.g. flag "abc" gives "abc not found!".
 */
package apl.exception;

/**
 * 标志未找到异常<br>
 */
public class FlagNotFoundException extends Exception {
    
    /**
     * Null when the exception is built with no argument or with only a cause; setFlag changes this
     * field but not the message fixed at construction, and a null flag gives the message "null not
     * found!".
     */
    String flag;

    /** 构造函数 */
    public FlagNotFoundException() {
        super();
    }

    /**
     * 构造函数
     * @param flag
     * @param cause
     */
    public FlagNotFoundException(String flag, Throwable cause) {
        super(flag + " not found!", cause);
        this.flag = flag;
    }

    /**
     * 构造函数
     * @param flag
     */
    public FlagNotFoundException(String flag) {
        super(flag + " not found!");
        this.flag = flag;
    }
    
    /**
     * 构造函数
     * @param cause
     */
    public FlagNotFoundException(Throwable cause) {
        super(cause);
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
