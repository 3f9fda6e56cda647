package app.ui.dialog

class EmptyDialogStubH0
