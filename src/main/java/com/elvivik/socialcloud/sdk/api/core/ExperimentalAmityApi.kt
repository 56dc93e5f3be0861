/*
 * Declares a marker annotation that carries no parameters.
 */
package com.elvivik.socialcloud.sdk.api.core

annotation class ExperimentalAmityApi
