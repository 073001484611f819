/*
 * Holds a nullable token, set by the constructor and mutable afterwards.
 */
package cn.aldera.app.user

class WXBindBean {

    var token: String? = null

    constructor(token: String?) {
        this.token = token
    }


}
