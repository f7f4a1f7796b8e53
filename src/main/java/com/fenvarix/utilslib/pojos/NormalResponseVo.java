package com.fenvarix.utilslib.pojos;

/**
 * The common reply {"status": true|false, "message": "..."}, parsed with Gson. A missing status
 * reads as false.
 */
public class NormalResponseVo {

    private boolean status;
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
