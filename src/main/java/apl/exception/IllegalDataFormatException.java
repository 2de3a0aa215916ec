package apl.exception;

/**
 * 非法数据格式异常<br>
 */
public class IllegalDataFormatException extends Exception {

    /** 构造函数 */
    public IllegalDataFormatException() {
        super();
    }

    /**
     * 构造函数
     * @param message
     * @param cause
     */
    public IllegalDataFormatException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * 构造函数
     * @param message
     */
    public IllegalDataFormatException(String message) {
        super(message);
    }
    
    /**
     * 构造函数
     * @param cause
     */
    public IllegalDataFormatException(Throwable cause) {
        // With only a cause, the message becomes the cause's toString, as Throwable defines.
        super(cause);
    }
}
