/*
 * Models a signed-in kindergarten user and keeps the current one in a private SharedPreferences
 * file named "User", as a Base64 string of Java-serialized bytes. getCurrentUser reads that record
 * back, setCurrentUser overwrites it, and logoutCurrentUser wipes it together with ACache and the
 * JPush alias. Most static permission checks (isTeacher, isShowAllAlbum and the rest) deserialize
 * the stored user on every call and then test its mobileRole against a fixed set of role codes.
 * The *Role(int) variants test a role passed in by the caller instead. Display names, chat ids and
 * the super-admin's selected kindergarten are all derived from the same fields.
 */
package com.renrebex.tbtx.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import cn.jpush.android.api.JPushInterface;

import com.renrebex.tbtx.app.MyApplication;
import com.renrebex.tbtx.tools.ACache;
import com.renrebex.tbtx.tools.JsonUtils;
import com.sea_monster.common.ParcelUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class User implements Serializable {

    private String id;

    private String username;

    private String password;

    private String avatar;

    private String kgroupId;

    private String kindergartenId;

    private String kclassId;

    private String type;

    private int mobileRole;


    private String webRoleId;

    private String webRole;

    private String firstLetter;

    private String babyName;

    private String babyImage;

    private String sharingCover;

    private String relation;

    private String cardNumber;

    private String points;

    private String parentId;

    private String mobile;

    private String deleted;

    private String createdAt;

    private String updatedAt;

    private String sortLetters;

    // 通信token
    private String rcToken;

    private ApiResult result;

    private int code;

    private String message;

    private String userId;

    private String passwd;

    /**
     * Starts at 3 for every new instance; a parsed or deserialized value replaces it.
     */
    private int userType = 3;

    private String newId;

    private String newName;

    private String groupName;

    private KClass kclass;

    private Kindergarten kindergarten;


    /**
     * 超级管理员使用 当前所在幼儿园的id
     */
    private String currentKindergartenId;

    public String getWebRole() {
        return webRole;
    }

    public void setWebRole(String webRole) {
        this.webRole = webRole;
    }

    public String getRcToken() {
        return rcToken;
    }

    public void setRcToken(String rcToken) {
        this.rcToken = rcToken;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public User() {
    }

    /**
     * Restores only userId and then passwd; whatever writes the Parcel must write the same two
     * values in the same order.
     */
    public User(Parcel in) {
        userId = ParcelUtils.readFromParcel(in);
        passwd = ParcelUtils.readFromParcel(in);
    }

    public String getNewId() {
        // Without an explicit newId the id is wrapped in a fixed prefix and suffix, so id "42"
        // gives "kuser_42_dev", and a null id gives "kuser_null_dev".
        String defaultNewId = "kuser_" + id + "_dev";
        if (null != newId) {
            defaultNewId = newId;
        }
        return defaultNewId;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getNewName() {
        // The computed name is cached in newName, so later changes to mobileRole, relation or
        // babyName have no effect once a name has been built, unless setNewName(null) clears it
        // first.
        if (null == newName) {
            switch (mobileRole) {
                // 家长（格式：小猪爸爸）
                case 0:
                case 1:
                    // Parents (roles 0 and 1) get the baby's name plus a kinship word. For
                    // example, babyName "Lili" with relation "1" gives "Lili妈妈". An empty relation
                    // uses the bare baby name. A relation code outside 0 to 6 matches no case and
                    // leaves newName null, so the next call tries again. Non-numeric text throws
                    // NumberFormatException.
                    if (TextUtils.isEmpty(relation)) {
                        newName = babyName;
                    } else {
                        switch (Integer.valueOf(relation)) {
                            // 爸爸
                            case 0:
                                newName = babyName + "爸爸";
                                break;
                            // 妈妈
                            case 1:
                                newName = babyName + "妈妈";
                                break;
                            // 爷爷
                            case 2:
                                newName = babyName + "爷爷";
                                break;
                            // 奶奶
                            case 3:
                                newName = babyName + "奶奶";
                                break;
                            // 姥爷
                            case 4:
                                newName = babyName + "姥爷";
                                break;
                            // 姥姥
                            case 5:
                                newName = babyName + "姥姥";
                                break;
                            // 亲戚
                            case 6:
                                newName = babyName + "亲戚";
                                break;
                        }
                    }
                    break;
                // 老师(格式，xx老师)
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                    // Teacher roles 2, 3, 4, 5 and 7 share one suffix, and the prefix is still the
                    // babyName field.
                    newName = babyName + "老师";
                    break;
                case 6:
                case 8:
                    newName = babyName + "园长";
                    break;
                case 9:
                case 10:
                    newName = babyName + "-管理员";
                    break;
                default:
                    newName = babyName;
                    break;
            }
        }
        return newName;
    }

    public static User getCurrentUser() {
        User person = null;
        // Any failure while decoding or deserializing is caught and printed, so a missing or
        // unreadable record gives null rather than an exception.
        SharedPreferences sharedPreferences = getSharedPreferences();
        try {
            String personBase64 = sharedPreferences.getString("User", "");
            // The empty default from getString means no user has been saved; Base64 decoding is
            // skipped and null is returned.
            if (personBase64 != null && !personBase64.equals("")) {
                byte[] base64Bytes = Base64.decode(personBase64.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);

                person = (User) ois.readObject();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return person;

    }

    public static void setCurrentUser(User currentUser) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Java serialization walks every reachable field (kclass, kindergarten, result). A
            // non-Serializable object there throws NotSerializableException, which is caught
            // below, and nothing is saved.
            oos.writeObject(currentUser);
            String userBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("User", userBase64);
            // commit writes synchronously, so a getCurrentUser call right after this sees the new
            // record.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean logoutCurrentUser() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // Clears the whole "User" preferences file, not just the user entry; the boolean returned
        // reflects only this commit.
        boolean result = sharedPreferences.edit().clear().commit();

        ACache.get(MyApplication.getContext()).clear();

        Set<String> set = new HashSet<String>();
        // A null alias with an empty tag set detaches the device from the logged-out account's
        // push alias and tags.
        JPushInterface.setAliasAndTags(MyApplication.getContext(), null, set);

        return result;
    }

    private static SharedPreferences getSharedPreferences() {
        return MyApplication.getContext().getSharedPreferences("User", Context.MODE_PRIVATE);
    }

    /**
     * Alias for the rcToken field, shared with getRcToken and setRcToken.
     */
    public String getToken() {
        return rcToken;
    }

    public void setToken(String token) {
        this.rcToken = token;
    }

    public Kindergarten getKindergarten() {
        return kindergarten;
    }

    public void setKindergarten(Kindergarten kindergarten) {
        this.kindergarten = kindergarten;
    }

    public KClass getKclass() {
        return kclass;
    }

    public void setKclass(KClass kclass) {
        this.kclass = kclass;
    }

    public static User fromJSON(String JSONString) {
        return null == JSONString ? null : JsonUtils.<User>fromJson(JSONString, User.class);
    }

    public static List<User> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<User>fromJsons(JSONSString, User.class);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getKgroupId() {
        return kgroupId;
    }

    public void setKgroupId(String kgroupId) {
        this.kgroupId = kgroupId;
    }

    public String getKindergartenId() {
        return kindergartenId;
    }

    public void setKindergartenId(String kindergartenId) {
        this.kindergartenId = kindergartenId;
    }

    public String getKclassId() {
        return kclassId;
    }

    public void setKclassId(String kclassId) {
        this.kclassId = kclassId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMobileRole() {
        return mobileRole;
    }

    public void setMobileRole(int mobileRole) {
        this.mobileRole = mobileRole;
    }

    public String getWebRoleId() {
        return webRoleId;
    }

    public void setWebRoleId(String webRoleId) {
        this.webRoleId = webRoleId;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getBabyImage() {
        return babyImage;
    }

    public void setBabyImage(String babyImage) {
        this.babyImage = babyImage;
    }

    public String getSharingCover() {
        return sharingCover;
    }

    public void setSharingCover(String sharingCover) {
        this.sharingCover = sharingCover;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getGroupName() {
        // Without an explicit group name this falls back to the display name from getNewName,
        // which also fills that cache.
        return null == groupName ? getNewName() : groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setCurrentKindergartenId(String currentKindergartenId) {
        this.currentKindergartenId = currentKindergartenId;
    }

    public String getCurrentKindergartenId() {
        return currentKindergartenId;
    }

    /**
     * 是否拥有编辑照片的权限
     *
     * @param ownerId 拥有人的id
     */
    public static boolean isEditPhoto(String ownerId) {
        // Reads the stored user, not this instance; with no saved user the result is false.
        User user = User.getCurrentUser();
        if (null != user) {
            int role = user.getMobileRole();
            // Roles 5 and 6 may edit any photo; any other role may edit only when its id equals
            // ownerId. A null id on a stored user throws NullPointerException here.
            if (5 == role || 6 == role) {
                return true;
            }
            if (user.getId().equals(ownerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * - 0 爸爸 - 1妈妈 - 2爷爷 - 3奶奶 - 4姥爷 - 5姥姥 - 6亲戚
     */
    public static String relation(String relation) {
        String rela = "";
        // Codes 0 to 6 map to the kinship words listed above and any other number gives "". A null
        // or non-numeric string throws NumberFormatException from Integer.valueOf.
        switch (Integer.valueOf(relation)) {
            // 爸爸
            case 0:
                rela = "爸爸";
                break;
            // 妈妈
            case 1:
                rela = "妈妈";
                break;
            // 爷爷
            case 2:
                rela = "爷爷";
                break;
            // 奶奶
            case 3:
                rela = "奶奶";
                break;
            // 姥爷
            case 4:
                rela = "姥爷";
                break;
            // 姥姥
            case 5:
                rela = "姥姥";
                break;
            // 亲戚
            case 6:
                rela = "亲戚";
                break;
        }
        return rela;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ApiResult getResult() {
        return result;
    }

    public void setResult(ApiResult result) {
        this.result = result;
    }

    public static void insertUser(User user) {
        String defaultAvatar = "http://img.example/default/avator_default.png";

        // A user with no avatar gets the fixed default image URL; otherwise the user's own avatar
        // is parsed into the Uri.
        if (user.getAvatar() != null) {
            defaultAvatar = user.getAvatar();
        }

        // The chat user is keyed by getNewId and labelled by getNewName, so it follows the same
        // fallbacks and name cache as those methods.
        io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(user.getNewId(), user.getNewName(), Uri.parse(defaultAvatar));


    }

    /**
     * 创建“平台消息”的用户信息，imageUrl为其头像
     */
    public static void insertPlatformInfo(String imageUrl) {
        // The platform sender always uses the same fixed id and label; only the avatar comes from
        // imageUrl.
        io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo("Tbtx_rong_id", "平台消息", Uri.parse(imageUrl));
    }


    /**
     * 为当前用户所在的班级创建群组信息
     */
    public static void insertGroup() {
        User user = getCurrentUser();

        if (null != user) {
            // Only roles 0 to 4 that have a class get a group. Its id wraps the class id, so class
            // "7" gives "kclass_7_dev".
            if (user.getMobileRole() <= 4) {
                if (user.getKclass() != null) {
                    io.rong.imlib.model.Group group = new io.rong.imlib.model.Group("kclass_" + user.getKclass().getId() + "_dev",user.getKclass().getName(), Uri.parse("http://img.example/default/class_message.png"));
                }
            }
        }
    }

    /**
     * 是否为家长
     */
    public static boolean isPartent() {
        User currentUser = getCurrentUser();
        // getCurrentUser may return null, so callers should use this only while a user is saved;
        // roles 0 and 1 count as parents.
        int role = currentUser.getMobileRole();
        boolean isTrue = false;
        switch (role) {
            case 0:
            case 1:
                isTrue = true;
                break;
        }
        return isTrue;
    }

    /**
     * 是否显示整园的考勤信息
     */
    public static boolean isShowAllAttendance() {
        User currentUser = getCurrentUser();
        // True for roles 5, 6, 8, 9 and 10.
        int role = currentUser.getMobileRole();
        boolean isTrue = false;
        switch (role) {
            case 6:
                // 园长
                isTrue = true;
                break;
            case 5:
                // 管理教师
                isTrue = true;
                break;
            case 8:
                isTrue = true;
                break;
            case 9:
                isTrue = true;
                break;
            case 10:
                isTrue = true;
                break;
        }
        return isTrue;
    }

    /**
     * 是否显示整园的课程表
     */
    public static boolean isShowAllCurriculum() {
        User currentUser = getCurrentUser();
        // True for roles 5, 6, 7, 8, 9 and 10, the same set that isShowAllAlbum and
        // isShowAllTeacher use.
        int role = currentUser.getMobileRole();
        boolean isTrue = false;
        switch (role) {
            case 6:
                // 园长
                isTrue = true;
                break;
            case 5:
                // 管理教师
                isTrue = true;
                break;
            case 8: {
                isTrue = true;
                break;
            }
            case 9: {
                isTrue = true;
                break;
            }
            case 7:
                isTrue = true;
                break;
            case 10: {
                isTrue = true;
                break;
            }
        }
        return isTrue;
    }


    /**
     * 是否可以创建个人的相册
     */
    public static boolean isCreateAlbum() {
        User currentUser = getCurrentUser();
        // True for roles 2, 3, 6, 8 and 9, so two of the class-teacher roles may create a personal
        // album.
        int role = currentUser.getMobileRole();
        boolean isTrue = false;
        switch (role) {
            case 6:
                // 园长
                isTrue = true;
                break;
            case 8:
                isTrue = true;
                break;
            case 9: {
                isTrue = true;
                break;
            }
            case 2: {
                isTrue = true;
                break;
            }
            case 3:
                isTrue = true;
                break;
        }
        return isTrue;
    }

    /**
     * 是否可以创建所有的相册
     */
    public static boolean isCreateAllAlbum() {
        User currentUser = getCurrentUser();
        // True only for roles 6, 8 and 9, a subset of the isCreateAlbum roles.
        int role = currentUser.getMobileRole();
        boolean isTrue = false;
        switch (role) {
            case 6:
                // 园长
                isTrue = true;
                break;
            case 8:
                isTrue = true;
                break;
            case 9: {
                isTrue = true;
                break;
            }
        }
        return isTrue;
    }

    /**
     * 是否可以显示全部的相册
     */
    public static boolean isShowAllAlbum() {
        User currentUser = getCurrentUser();
        int role = currentUser.getMobileRole();
        boolean isTrue = false;
        switch (role) {
            case 6:
                // 园长
                isTrue = true;
                break;
            case 5:
                // 管理教师
                isTrue = true;
                break;
            case 8:
                isTrue = true;
                break;
            case 9: {
                isTrue = true;
                break;
            }
            case 7:
                isTrue = true;
                break;
            case 10: {
                isTrue = true;
                break;
            }
        }
        return isTrue;
    }

    /**
     * 是否可以显示全部的老师
     */
    public static boolean isShowAllTeacher() {
        User currentUser = getCurrentUser();
        int role = currentUser.getMobileRole();
        boolean isTrue = false;
        switch (role) {
            case 6:
                // 园长
                isTrue = true;
                break;
            case 5:
                // 管理教师
                isTrue = true;
                break;
            case 8:
                isTrue = true;
                break;
            case 9: {
                isTrue = true;
                break;
            }
            case 7:
                isTrue = true;
                break;
            case 10: {
                isTrue = true;
                break;
            }
        }
        return isTrue;
    }

    /**
     * 是否是管理教师
     */
    public static boolean isAdministrationTeacher() {
        User currentUser = getCurrentUser();
        int role = currentUser.getMobileRole();
        boolean isTrue = false;
        switch (role) {
            case 5:
                // 管理教师
                isTrue = true;
                break;
        }
        return isTrue;
    }

    /**
     * 是否是老师
     */
    public static boolean isTeacher() {
        User currentUser = getCurrentUser();
        // True for roles 2, 3, 4, 5 and 7, the same set as isTeacherRole.
        int role = currentUser.getMobileRole();
        boolean isTrue = false;
        switch (role) {
            case 2:
                isTrue = true;
                break;
            case 3:
                isTrue = true;
                break;
            case 7:
                isTrue = true;
                break;
            case 4:
                isTrue = true;
                break;
            case 5:
                isTrue = true;
                break;
        }
        return isTrue;
    }

    /**
     * 是否是班主任
     */
    public static boolean isClassTeacher() {
        User currentUser = getCurrentUser();
        // True for roles 2, 3 and 4, whereas isClassTeacherRole accepts only 2 and 3.
        int role = currentUser.getMobileRole();
        boolean isTrue = false;
        switch (role) {
            case 2:
                isTrue = true;
                break;
            case 3:
                isTrue = true;
                break;
            case 4:
                isTrue = true;
                break;
        }
        return isTrue;
    }

    /**
     * 是否是家长
     *
     * @return isTrue
     */
    public static boolean isPartentRole(int role) {
        // Works on the role passed in and never touches the stored user, so it is safe to use
        // without a logged-in record.
        boolean isTrue = false;
        switch (role) {
            case 0:
            case 1:
                isTrue = true;
                break;
        }
        return isTrue;
    }


    /**
     * 是否是园长
     */
    public static boolean isKindergartenLeaderRole(int role) {
        boolean isTrue = false;

        // Roles 6 and 8 both count as leader, matching the two codes that getNewName labels with
        // the leader suffix.
        switch (role) {
            case 6:
            case 8:
                isTrue = true;
                break;
        }
        return isTrue;
    }

    /**
     * 是否是管理教师
     */
    public static boolean isAdministrationTeacherRole(int role) {
        boolean isTrue = false;

        switch (role) {
            case 5:
                isTrue = true;
                break;
        }
        return isTrue;
    }

    /**
     * 是否是老师
     */
    public static boolean isTeacherRole(int role) {
        boolean isTrue = false;

        switch (role) {
            case 2:
            case 3:
            case 7:
            case 4:
            case 5:
                isTrue = true;
                break;
        }
        return isTrue;
    }

    /**
     * 是否是班主任
     */
    public static boolean isClassTeacherRole(int role) {
        boolean isTrue = false;

        switch (role) {
            case 2:
            case 3:
                isTrue = true;
                break;
        }
        return isTrue;
    }

    /**
     * 是否是超级管理员
     */
    public boolean isSuperAdmin() {
        boolean isTrue = false;
        //如果是超级管理员 那么就有能力切换幼儿园
        if (mobileRole == 10) {
            isTrue = true;
        }
        return isTrue;
    }

    /**
     * 超级管理员切换幼儿园后，返回切换后的幼儿园，否则返回自己的幼儿园
     */
    public Kindergarten getCurrentKindergarten() {
        // Defaults to the user's own kindergarten; only a super-admin with a selected id can
        // replace it.
        Kindergarten currentKindergarten = kindergarten;
        if (isSuperAdmin()) {
            //说明可以切换幼儿园
            if (null != currentKindergartenId && Integer.valueOf(currentKindergartenId) != 0) {
                //取出所有幼儿园
                List<Kindergarten> kindergartens = Kindergarten.getKindergartens();
                if (null != kindergartens) {
                    for (Kindergarten tmpKindergarten : kindergartens) {
                        // The ids are compared as strings, so "07" does not match "7". When no
                        // list entry matches, the own kindergarten is returned.
                        if (tmpKindergarten.getId().equals(currentKindergartenId)) {
                            currentKindergarten = tmpKindergarten;
                            break;
                        }
                    }
                }
            }
        }
        return currentKindergarten;
    }
}
