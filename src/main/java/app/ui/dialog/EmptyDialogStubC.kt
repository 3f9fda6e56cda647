package app.ui.dialog

class EmptyDialogStubC
