/*
 * Declares an empty class with no members or behaviour.
 */
package com.elvivik.socialcloud.sdk.api.core.follow

class AmityRelationShip
