/*
 * Declares a class with no constructor parameters, properties or methods.
 */
package com.dalnotor.feature.chat.data

class ChatErrorHandler
