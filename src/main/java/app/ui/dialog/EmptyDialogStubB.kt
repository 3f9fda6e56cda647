package app.ui.dialog

class EmptyDialogStubB
