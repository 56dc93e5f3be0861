/*
 * Mutable list of role names, copied from the given list and empty by default.
 */
package com.elvivik.socialcloud.sdk.model.core.role

class AmityRoles(roles: List<String> = emptyList()) : ArrayList<String>(roles)
