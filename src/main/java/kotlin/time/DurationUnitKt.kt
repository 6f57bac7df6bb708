/*
 * Declares a body-less class whose behavior comes entirely from its superclass un0.
 */
package kotlin.time

import unnamed.un0

/**
 * Construction calls un0's no-argument constructor, and no members are added.
 */
class DurationUnitKt : un0()
