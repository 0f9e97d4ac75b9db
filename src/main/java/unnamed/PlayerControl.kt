package unnamed

/** The controls of a player view. */
interface PlayerControl {
    val controllerVisible: Boolean

    var controllerAutoShow: Boolean

    var controllerShowTimeOutMs: Int

    var useController: Boolean

    fun setControllerVisibilityListener(listener: ControllerVisibilityListener?)
}
