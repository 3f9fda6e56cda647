/*
 * Sex values with the integer codes used in preferences and search requests.
 */
package app.search.preferences

enum class Sex(val code: Int){
    Male(1), Female(0)
}
