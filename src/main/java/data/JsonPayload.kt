/*
 * Holds a raw JSON string as a private, read-only constructor property.
 */
package data

class JsonPayload(private val json: String)
