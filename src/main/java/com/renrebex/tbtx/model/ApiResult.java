package com.renrebex.tbtx.model;

import java.io.Serializable;

/**
 * Type of the User.result field. Nothing reads it; it is Serializable because User is
 * Java-serialized.
 */
public class ApiResult implements Serializable {
}
