package com.renrebex.tbtx.rongyun.database;

import java.io.Serializable;

/**
 * Friend record of the chat module. Only used as the element type of LoginActivity.friendsList,
 * which nothing reads.
 */
public class UserInfos implements Serializable {
}
