# Stands in for a mail host's delivery: the handler of the local SMTP server (Debian's python3-aiosmtpd) that
# prints each mail, as aiosmtpd's Debugging handler does, and also appends it to a mailbox file as a mail host
# delivers it: a "From <envelope sender> <date>" line, the mail's own header lines, a Date: line, then the body.
# Run: PYTHONPATH=stubs python3 -m aiosmtpd -n -l 127.0.0.1:10025 -c smtpmailbox.Handler <mailbox file>
import email.utils
import mailbox

from aiosmtpd.handlers import Debugging, message_from_bytes


class Handler(Debugging):
    def __init__(self, path):
        super().__init__()
        self.path = path

    @classmethod
    def from_cli(cls, parser, path):
        return cls(path)

    async def handle_DATA(self, server, session, envelope):
        message = mailbox.mboxMessage(message_from_bytes(envelope.original_content))
        message["Date"] = email.utils.formatdate(localtime=True)
        message.set_from(envelope.mail_from, True)
        box = mailbox.mbox(self.path)
        box.add(message)
        box.close()
        return await super().handle_DATA(server, session, envelope)
