package app.ui.dialog

class EmptyDialogStubF
