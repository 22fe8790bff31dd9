/*
 * Holds a question record and gives it value semantics. Equality compares id, guid, question and
 * placeholder, and the hash mixes the same four fields with a multiplier of 31, so equal entities
 * hash alike.
 */
package com.example.library.repository

class QuestionEntity (val id: Int, val guid: String, val question: String, val placeholder: String ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestionEntity) return false

        if (id != other.id) return false
        if (guid != other.guid) return false
        if (question != other.question) return false
        if (placeholder != other.placeholder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        // With id 2, this step yields 62 plus the guid's hash; Int overflow wraps silently.
        result = 31 * result + guid.hashCode()
        result = 31 * result + question.hashCode()
        result = 31 * result + placeholder.hashCode()
        return result
    }

    override fun toString(): String {
       return buildString {
           append("QuestionEntity(")
           append("id=$id, ")
           append("guid=$guid, ")
           append("question=$question, ")
           append("placeholder=$placeholder)")
       }
    }
}
