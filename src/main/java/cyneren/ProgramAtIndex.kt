/*
 * Looks up a program by index; an out-of-range index throws.
 */
package cyneren

import tv.accedo.elevate.domain.model.Program

class ProgramAtIndex(val programs: List<Program>) : (Int) -> Program {
    override
    fun invoke(index: Int): Program = programs[index]
}
