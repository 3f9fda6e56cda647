package app.di

import message.MessageViewModel

/**
 * Each call returns a new MessageViewModel, whatever scope and parameters hold.
 */
object ResultFactory : ((n0.a.c.n.a_2, n0.a.c.k.a_2) -> MessageViewModel) {
    override fun invoke(scope: n0.a.c.n.a_2, parameters: n0.a.c.k.a_2): MessageViewModel {
        return MessageViewModel()
    }
}
