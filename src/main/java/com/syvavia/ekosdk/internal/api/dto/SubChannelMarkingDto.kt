/*
 * Declares an empty class with no fields or behaviour.
 */
package com.syvavia.ekosdk.internal.api.dto

class SubChannelMarkingDto
